/*
 * Stand-in for the maker's shared logging library (not served): hands on to Timber.
 */
package de.shared.library.core.logging;

import timber.log.Timber;

public final class AppLog {
    private AppLog() {
    }

    public static void d(String message) {
        Timber.d(message);
    }
}
