/*
 * Launches the app's launcher activity as the system would. It then follows each activity that
 * screen starts, up to five hops, waiting for every screen to finish or settle, and prints the
 * last screen's title and visible texts.
 */
package de.dorrito.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's run, not a test: launches the manifest's launcher activity as Android
 * would, follows the screens it opens until one stays, and prints that screen. The backend
 * stand-in runs as its own process (see ./start).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRun {

    @Test
    public void launch() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Taken from the manifest's launcher entry in the same way a home screen gets it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // The loop ends when a screen starts nothing more, or after five hops.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            @SuppressWarnings("unchecked")
            final Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, intent).setup().get();
            final Activity current = screen;
            // A screen that finishes, such as one that only forwards to the next, is left at once.
            // Otherwise the wait lasts until its progress indicators are gone.
            Backend.await(() -> current.isFinishing() || settled(current));
            // Returns null when the screen started nothing, which ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " – " + screen.getTitle());
        print(screen.getWindow().getDecorView(), "  ");
    }

    /** A screen has settled when no progress indicator shows any more. */
    private static boolean settled(Activity activity) throws InterruptedException {
        // Backend.await only runs the main looper, so this pause gives background work time to
        // finish between checks.
        Thread.sleep(200);
        return !Backend.showsProgress(activity.getWindow().getDecorView());
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks are flattened so each text prints on one line.
            System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof android.support.v7.widget.RecyclerView) {
            final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) view;
            // Robolectric does not lay views out on its own. Measuring the list at 1080 wide and
            // up to 20000 high and laying it out creates its row views, so their texts are printed
            // too.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 20000);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
