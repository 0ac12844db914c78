package de.dorrito.mall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import de.dorrito.mall.helpers.Prefs;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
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
    protected void before() throws Throwable {
        server = BackendServer.start(PORT);
    }

    @Override
    protected void after() {
        server.stop();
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
