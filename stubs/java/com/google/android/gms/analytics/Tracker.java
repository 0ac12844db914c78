/*
 * Stand-in for Google Analytics' tracker (not served): hands each hit to GoogleAnalytics, which
 * keeps it.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void send(Map<String, String> hit) {
        analytics.keep(new HashMap<>(hit));
    }
}
