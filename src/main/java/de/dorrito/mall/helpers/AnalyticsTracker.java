/*
 * Builds raw Google Analytics hits as maps of measurement parameters and sends them through one
 * shared tracker. The single instance is created lazily. Screen views carry only the screen name.
 * Events carry the action's category and its lowercased name, plus an optional label, value and
 * custom dimensions.
 */
package de.dorrito.mall.helpers;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends screen views and events to Google Analytics, unless the user opted out.
 */
public class AnalyticsTracker {
    private static AnalyticsTracker instance;

    /**
     * Created once from the package name and used by every send.
     */
    private final Tracker analytics;

    private AnalyticsTracker(Context context) {
        analytics = GoogleAnalytics.getInstance(context).newTracker(context.getPackageName());
    }

    /**
     * Synchronized so that two threads asking first cannot each create a tracker.
     */
    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the shared instance never holds on to the
            // activity that first asked.
            instance = new AnalyticsTracker(context.getApplicationContext());
        }
        return instance;
    }

    public void trackScreen(String screenName) {
        final Map<String, String> hit = new HashMap<>();
        hit.put("&t", "screenview");
        hit.put("&cd", screenName);
        analytics.send(hit);
    }

    public void track(Events.Action action) {
        // A value of -1 marks it as absent, so no &ev parameter is sent.
        track(action, null, -1, null);
    }

    public void track(Events.Action action, String label) {
        track(action, label, -1, null);
    }

    /**
     * A negative value is not sent. Custom dimensions go by their index.
     */
    public void track(Events.Action action, String label, long value, Map<Integer, String> customDimensions) {
        final Map<String, String> hit = new HashMap<>();
        hit.put("&t", "event");
        hit.put("&ec", action.category);
        // For example, PARKING_SIGNIN_SUCCESS is sent with category parking and action
        // parking_signin_success.
        hit.put("&ea", action.name().toLowerCase());
        if (label != null) {
            hit.put("&el", label);
        }
        // Zero is still sent; only negative values are dropped.
        if (value >= 0) {
            hit.put("&ev", String.valueOf(value));
        }
        if (customDimensions != null) {
            for (Map.Entry<Integer, String> dimension : customDimensions.entrySet()) {
                // The index becomes part of the parameter name, so index 3 is sent as &cd3.
                hit.put("&cd" + dimension.getKey(), dimension.getValue());
            }
        }
        analytics.send(hit);
    }

    public static class Events {
        /**
         * Each action names its event category. Favorite and unfavorite actions share one category
         * and differ only in the action name.
         */
        public enum Action {
            FAVORITE_OFFER("favorite"),
            UNFAVORITE_OFFER("favorite"),
            FAVORITE_NEWS("favorite"),
            UNFAVORITE_NEWS("favorite"),
            FAVORITE_EVENT("favorite"),
            UNFAVORITE_EVENT("favorite"),
            SHARE_OFFER("share"),
            SHARE_NEWS("share"),
            SHARE_EVENT("share"),
            LEVEL_RECEIVED("points"),
            CREDIT_RECEIVED("points"),
            VOUCHER_RECEIVED("points"),
            OFFEROFTHEWEEK_TEASER_CLICK("teaser"),
            PRODUCT_GIFTCARD_TEASER("teaser"),
            PARKING_LOGIN("parking"),
            PARKING_PASSWORD_START("parking"),
            PARKING_SIGNIN_START("parking"),
            PARKING_SIGNIN_SUCCESS("parking"),
            PROFILE_EDITED("profile"),
            PROFILE_AGE("profile"),
            PROFILE_GENDER("profile"),
            PROFILE_POSTAL_CODE("profile"),
            TERMS_ACTIVATE("profile");

            final String category;

            Action(String category) {
                this.category = category;
            }
        }
    }
}
