/*
 * Stand-in for the maker's logger (not served): hands on to Timber.
 */
package tools.log;

import timber.log.Timber;

public final class Logger {
    private Logger() {
    }

    public static void error(Throwable throwable, String message) {
        Timber.e(throwable, message);
    }
}
