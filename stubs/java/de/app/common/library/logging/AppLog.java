/*
 * Stand-in for the maker's logging library (not served): hands on to Timber.
 */
package de.app.common.library.logging;

import timber.log.Timber;

public final class AppLog {
    private AppLog() {
    }

    public static void error(String message, Throwable throwable) {
        Timber.e(throwable, message);
    }
}
