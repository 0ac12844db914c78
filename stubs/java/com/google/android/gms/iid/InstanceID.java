/*
 * Stand-in for Google Cloud Messaging's instance id (not served; GCM is a device service). It
 * hands out one token per app install and sender, kept in the app's preferences.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class InstanceID {
    private final SharedPreferences store;

    private InstanceID(Context context) {
        store = context.getSharedPreferences("gcm-instance-id", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public String getToken(String authorizedEntity, String scope) {
        final String key = authorizedEntity + "/" + scope;
        String token = store.getString(key, null);
        if (token == null) {
            token = scope.toLowerCase() + "-" + UUID.randomUUID();
            store.edit().putString(key, token).commit();
        }
        return token;
    }
}
