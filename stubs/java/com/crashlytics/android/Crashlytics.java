/*
 * Stand-in for the crash reporter (a service, not served): logs the reported exception with Timber.
 */
package com.crashlytics.android;

import timber.log.Timber;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Timber.e(throwable);
    }
}
