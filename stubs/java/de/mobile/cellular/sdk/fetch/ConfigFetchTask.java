/*
 * Stand-in for the maker's config SDK (not served). It fetches the config feed, a JSON object of
 * keys and values, over HTTP on a background thread; when the feed can't be had it falls back to
 * the default file in the app's assets. Every key goes into the named preferences file, and the
 * callback gets the result on the main thread: true when the feed was fetched.
 */
package de.mobile.cellular.sdk.fetch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import de.mobile.cellular.sdk.log.CellularLog;

public class ConfigFetchTask {
    private static final int TIMEOUT_MILLIS = 10000;

    private final Context context;
    private final String configFeed;
    private final String defaultFile;
    private final String preferencesName;
    private final ConfigCallback<Boolean> callback;

    public ConfigFetchTask(Context context, String configFeed, String defaultFile, String preferencesName,
                           ConfigCallback<Boolean> callback, boolean updatedVersion) {
        this(context, configFeed, defaultFile, preferencesName, callback);
    }

    public ConfigFetchTask(Context context, String configFeed, String defaultFile, String preferencesName,
                           ConfigCallback<Boolean> callback) {
        this.context = context.getApplicationContext();
        this.configFeed = configFeed;
        this.defaultFile = defaultFile;
        this.preferencesName = preferencesName;
        this.callback = callback;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean fetched = fetch();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(fetched);
                        }
                    }
                });
            }
        }, "config-fetch").start();
    }

    private boolean fetch() {
        final SharedPreferences preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        try {
            final HttpURLConnection connection = (HttpURLConnection) new URL(configFeed).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("config feed answered " + connection.getResponseCode());
                }
                store(preferences, connection.getInputStream());
            } finally {
                connection.disconnect();
            }
            preferences.edit().putLong("last_config_update", System.currentTimeMillis()).commit();
            return true;
        } catch (IOException | RuntimeException e) {
            CellularLog.error("Could not fetch config feed " + configFeed, e);
        }
        try {
            store(preferences, context.getAssets().open(defaultFile));
        } catch (IOException | RuntimeException e) {
            CellularLog.error("Could not read default config " + defaultFile, e);
        }
        return false;
    }

    private static void store(SharedPreferences preferences, InputStream in) throws IOException {
        final JsonObject config;
        try (Reader reader = new InputStreamReader(in, "UTF-8")) {
            config = new JsonParser().parse(reader).getAsJsonObject();
        }
        final SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, JsonElement> entry : config.entrySet()) {
            final JsonElement value = entry.getValue();
            if (!value.isJsonPrimitive()) {
                editor.putString(entry.getKey(), value.toString());
                continue;
            }
            final JsonPrimitive primitive = value.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                editor.putBoolean(entry.getKey(), primitive.getAsBoolean());
            } else if (primitive.isNumber()) {
                editor.putInt(entry.getKey(), primitive.getAsInt());
            } else {
                editor.putString(entry.getKey(), primitive.getAsString());
            }
        }
        editor.commit();
    }
}
