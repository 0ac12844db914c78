package de.dorrito.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import backend.BackendServer;
import payment.PayPalCheckout;

import de.dorrito.mall.activities.MainActivity;
import de.dorrito.mall.helpers.Prefs;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the backend stand-in for a test on the port that cellular.properties names, and waits for
 * the app's background work. After the test it drops the process-wide singletons, so that the next
 * test's App starts as a new process would.
 */
public class Backend extends ExternalResource {
    public static final int PORT = 8765;

    public BackendServer server;

    @Override
    public void before() throws Throwable {
        server = BackendServer.start(PORT);
    }

    @Override
    protected void after() {
        server.stop();
        PayPalCheckout.setPaid(false);
        for (String[] singleton : new String[][]{{"de.dorrito.mall.helpers.Prefs", "instance"},
                {"de.dorrito.mall.helpers.AnalyticsTracker", "instance"},
                {"com.google.android.gms.analytics.GoogleAnalytics", "instance"},
                {"com.squareup.picasso.Picasso", "singleton"}}) {
            try {
                final Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Fetches the remote config as the app does, and waits for it. */
    public void loadConfig() {
        final AtomicBoolean done = new AtomicBoolean();
        Prefs.getInstance().forceUpdate(RuntimeEnvironment.getApplication(), result -> done.set(true));
        await(done::get);
    }

    /**
     * What a user who went through the onboarding of center 1 leaves behind: the fetched config,
     * the center and the version seen.
     */
    public void signedUp() {
        loadConfig();
        final Prefs prefs = Prefs.getInstance();
        prefs.setOnboardingDone(true);
        prefs.setCenterId(1);
        prefs.setAllLastUpdatedVersion(1);
    }

    /**
     * Starts the screen and waits until its progress indicators are gone. The clock moves on, as
     * Picasso hands its results over after a delay.
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        final T activity = Robolectric.buildActivity(type, intent).setup().get();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !showsProgress(activity.getWindow().getDecorView());
        });
        return activity;
    }

    /** Starts the main screen and chooses the entry of its menu; returns the screen it starts. */
    public static Intent fromMainMenu(int itemId) {
        final MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        final Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.findItem(itemId));
        return shadowOf(main).getNextStartedActivity();
    }

    /** The texts that the screen shows, in view order; snackbars included. */
    public static List<String> texts(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    public static String text(Activity activity) {
        return String.join("\n", texts(activity));
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\u00a0', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static boolean showsProgress(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof ProgressBar) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsProgress(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) {
        final long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
