/*
 * Stand-in for the maker's config SDK logger (not served): hands on to Timber.
 */
package de.mobile.cellular.sdk.log;

import timber.log.Timber;

public final class CellularLog {
    private CellularLog() {
    }

    public static boolean isDebugEnabled() {
        return Timber.treeCount() > 0;
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    public static void debug(String message, Throwable throwable) {
        Timber.d(throwable, message);
    }

    public static void error(String message, Throwable throwable) {
        Timber.e(throwable, message);
    }
}
