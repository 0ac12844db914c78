#!/usr/bin/env bash
# Called by Maven (generate-sources): puts the classes of the AARs in target/aar on the class path
# (target/classes), makes R.java and the binary resources with Debian's aapt, and writes the
# test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AAR=$T/aar
X=$T/aar-x
R=$T/generated-sources/r
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$R"

for a in "$AAR"/*.aar; do
  n=$(basename "$a" .aar)
  d=$X/$n
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$a" -d "$d"
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
done

# resources of each AAR, and the packages that need an R class of their own
res_args=()
pkgs=()
for d in "$X"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

stamp=$R/de/dorrito/mall/R.java
if [ ! -f "$stamp" ] || [ -n "$(find src/main/AndroidManifest.xml src/main/res src/main/assets "$AAR" -newer "$stamp" 2>/dev/null | head -n1)" ]; then
  aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$R" -F "$T/resources.ap_" --extra-packages "$extra"
  touch "$stamp"
fi

B=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$B/src/main/assets
android_resource_apk=$B/$T/resources.ap_
android_custom_package=de.dorrito.mall
PROPS
