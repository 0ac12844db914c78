/*
 * Hides the soft keyboard from an activity's focused view, or asks for it on a given view, both
 * through InputMethodManager.
 */
package de.dorrito.mall.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static void hideKeyboard(Activity activity) {
        final View focused = activity.getCurrentFocus();
        // Without a focused view there is no window token to close the keyboard from, so nothing
        // happens.
        if (focused != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * SHOW_IMPLICIT makes this an implicit request, which the input method may decline.
     */
    public static void showKeyboard(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
