/*
 * Robolectric tests for the launcher activity's hand-off: which screen it opens next and where it
 * takes the center list endpoint from. launch() resolves the launcher through the package manager,
 * builds that class by reflection, waits until it finishes and returns the next activity it
 * started. The tests vary only the Prefs state and whether backend.server runs: a fresh start
 * opens the onboarding with the Backend endpoint, a finished onboarding with a recorded version
 * opens the main screen, one without it opens the new-features screen, and a stopped server falls
 * back to a relative path.
 */
package de.dorrito.mall.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import de.dorrito.mall.Backend;
import de.dorrito.mall.helpers.Prefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher as Android would, and returns the screen it opens next. */
    private Intent launch() throws ClassNotFoundException {
        // The launch intent is resolved from the manifest's launcher entry; if none were found it
        // would be null and the next line would throw.
        final Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName returns Class<?>, so the cast to an Activity class is unchecked;
        // ClassNotFoundException is passed on to the test method.
        @SuppressWarnings("unchecked")
        final ActivityController<? extends Activity> splash = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName()), launcher).setup();
        Backend.await(() -> splash.get().isFinishing());
        // The started activity is read from the application's shadow and removed from its queue.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstStartFetchesTheConfigAndOpensTheOnboarding() throws Exception {
        final Intent next = launch();

        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + Backend.PORT + "/api/center/list", Prefs.getInstance().getCenterListEndpointPath());
    }

    @Test
    public void startAfterTheOnboardingOpensTheMainScreen() throws Exception {
        // what a first start of this version leaves behind
        Prefs.getInstance().setOnboardingDone(true);
        Prefs.getInstance().setCenterId(1);
        // This is the only difference from the next test, where the missing version sends the
        // start to NewFeaturesActivity instead of MainActivity.
        Prefs.getInstance().setAllLastUpdatedVersion(1);

        final Intent next = launch();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startAfterAnUpdateShowsWhatIsNew() throws Exception {
        Prefs.getInstance().setOnboardingDone(true);
        Prefs.getInstance().setCenterId(1);

        final Intent next = launch();

        assertEquals(NewFeaturesActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unreachableConfigFeedFallsBackToTheDefaultFile() throws Exception {
        backend.server.stop();

        launch();

        // With the config feed unreachable, the stored endpoint is the relative path
        // "center/list".
        assertEquals("center/list", Prefs.getInstance().getCenterListEndpointPath());
    }
}
