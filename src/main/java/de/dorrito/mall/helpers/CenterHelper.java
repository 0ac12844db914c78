package de.dorrito.mall.helpers;

/**
 * The center the user has selected, and the optional suffix of the device id.
 */
public final class CenterHelper {
    /**
     * Appended to ANDROID_ID before it is hashed into the device id; empty in this build.
     */
    private static final String DEVICE_SUFFIX = "";

    private CenterHelper() {
    }

    /**
     * The selected center, -1 while none is stored.
     */
    public static int getCenterId() {
        return Prefs.getInstance().getCenterId();
    }

    public static boolean hasDeviceSuffix() {
        return !DEVICE_SUFFIX.isEmpty();
    }

    public static String getDeviceSuffix() {
        return DEVICE_SUFFIX;
    }
}
