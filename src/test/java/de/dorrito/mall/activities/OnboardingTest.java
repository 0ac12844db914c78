/*
 * Robolectric tests that drive OnboardingActivity's ViewPager page by page and check what a
 * finished onboarding leaves behind. setUp loads the config through the Backend rule, then builds
 * the activity through its whole start-up, so every test begins on page 0. The helpers read the
 * pager's current fragment and act on its views: next() moves on and waits for loading to end,
 * find() and centerRow() locate rows by their text, and chooseCountry() picks a spinner entry. The
 * long test walks pages 0 to 4, then checks the started activity, Prefs, the started services and
 * the requests backend.server received. The other tests cover the skip menu item, back presses and
 * a page that fails to load.
 */
package de.dorrito.mall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import de.dorrito.mall.Backend;
import de.dorrito.mall.R;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.models.CenterConfig;
import de.dorrito.mall.service.GcmRegistrationIntentService;
import de.dorrito.mall.service.GeofencingActivationService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    @Rule
    public final Backend backend = new Backend();

    private OnboardingActivity onboarding;
    private ViewPager pager;

    @Before
    public void setUp() {
        // Runs before the activity is built, so whatever it prepares is in place when setup() runs
        // the activity's create and resume steps.
        backend.loadConfig();
        onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        pager = (ViewPager) onboarding.findViewById(R.id.onboarding_viewpager);
    }

    /**
     * Clicks the activity's next button, then waits until the loading indicator is GONE, so the
     * checks that follow see the page after any load the click started.
     */
    private void next() {
        onboarding.findViewById(R.id.onboarding_next_button).performClick();
        Backend.await(() -> onboarding.findViewById(R.id.onboarding_loading_indicator_pb).getVisibility() == View.GONE);
    }

    private View page() {
        // Asks the adapter for the fragment at the current position; getView() returns null while
        // that fragment has no view, which is why the callers wait before using page().
        final Fragment page = (Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return page.getView();
    }

    /**
     * Depth-first search that returns the first TextView, or subclass such as a CheckBox or
     * button, whose whole text equals the given text, or null if none matches; for example
     * find(page, "Food") returns the category CheckBox itself.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                final View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the center list that shows the center's name. */
    static View centerRow(View page, String name) {
        // find() must return a view here, or row is null and getTag throws; the loop then climbs
        // parents until one carries the tag_teaser tag, which marks the whole row that
        // performClick() and the favorite switch lookup need.
        View row = find(page, name);
        while (row.getTag(R.id.tag_teaser) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Picks a country on the spinner of the current page, passing the position both as position
     * and as id.
     */
    private void chooseCountry(int position) {
        final Spinner countries = (Spinner) page().findViewById(R.id.row_spinner);
        countries.setSelection(position);
        // The listener is also called by hand, with a null view, so the selection's handling runs
        // inside this call and does not depend on the spinner dispatching it.
        countries.getOnItemSelectedListener().onItemSelected(countries, null, position, position);
        // The condition is already true, so this call's effect rests only on what Backend.await
        // does before it checks the condition.
        Backend.await(() -> true);
    }

    @Test
    public void aFirstStartWalksThroughThePagesAndRecordsTheChoices() {
        next();
        assertEquals(1, pager.getCurrentItem());
        // skipItem is read by reflection under this exact field name, so renaming the field in the
        // activity breaks this line; on page 1 the item is expected hidden.
        assertFalse(((MenuItem) ReflectionHelpers.getField(onboarding, "skipItem")).isVisible());

        // The center page builds its views after loading, so the spinner is awaited before it is
        // used.
        Backend.await(() -> page().findViewById(R.id.row_spinner) != null);
        chooseCountry(1);
        // The later checks expect the clicked row to end up as center 1 and the switched favorite
        // as center 2, sent as "1" and "2".
        centerRow(page(), "Mall Alstertal").performClick();
        ((CompoundButton) centerRow(page(), "Mall Elbe").findViewById(R.id.teaser_favorite_switch)).setChecked(true);
        next();
        assertEquals(2, pager.getCurrentItem());

        // Categories load into the page, so the "Food" CheckBox is awaited; ticking it is expected
        // to send category_ids "2".
        Backend.await(() -> find(page(), "Food") != null);
        ((CheckBox) find(page(), "Food")).setChecked(true);
        next();
        assertEquals(3, pager.getCurrentItem());

        // The profile page moves on through its own save button, not through next(), so the test
        // waits for the pager to reach position 4.
        final View form = page();
        ((EditText) form.findViewById(R.id.profile_first_name_et)).setText("Erika");
        ((EditText) form.findViewById(R.id.profile_last_name_et)).setText("Muster");
        ((EditText) form.findViewById(R.id.profile_birthday_et)).setText("01.02.1990");
        ((EditText) form.findViewById(R.id.profile_postalcode_et)).setText("22391");
        ((CompoundButton) form.findViewById(R.id.profile_privacy_cb)).setChecked(true);
        ((CompoundButton) form.findViewById(R.id.profile_terms_of_use_switch)).setChecked(true);
        form.findViewById(R.id.profile_privacy_save_btn).performClick();
        Backend.await(() -> pager.getCurrentItem() == 4);

        // After next is clicked on page 4, the location permission is granted on the application
        // shadow and the result handed straight to the fragment at position 4 with request code 1.
        onboarding.findViewById(R.id.onboarding_next_button).performClick();
        shadowOf(onboarding.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ((Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(4))
                .onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        Backend.await(() -> onboarding.isFinishing());

        // getNextStartedActivity removes and returns the oldest started activity, so the first one
        // started must be MainActivity.
        final Intent main = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(Prefs.getInstance().isOnboardingDone());
        assertEquals(1, Prefs.getInstance().getCenterId());
        assertTrue(Prefs.getInstance().isGeofenceEnabled());
        assertTrue(Prefs.getInstance().isPushEnabled());
        // Drains every started service in order until the shadow returns null; each geofencing
        // intent must carry center config 1 under its extra key, and exactly one GCM registration
        // must have started.
        int registrations = 0;
        for (Intent service; (service = shadowOf(onboarding).getNextStartedService()) != null; ) {
            if (new ComponentName(onboarding, GeofencingActivationService.class).equals(service.getComponent())) {
                assertEquals(1, ((CenterConfig) service.getSerializableExtra("de.dorrito.Mall91.EXTRA_CENTER_CONFIG")).getId());
            }
            registrations += new ComponentName(onboarding, GcmRegistrationIntentService.class).equals(service.getComponent()) ? 1 : 0;
        }
        assertEquals(1, registrations);
        // Each received(name).get(0) reads the first request of that kind as JSON, and the ids are
        // compared as strings.
        assertEquals("1", backend.server.received("set_center").get(0).getAsJsonObject().get("center_id").getAsString());
        assertEquals("2", backend.server.received("set_favorites").get(0).getAsJsonObject().get("center_ids").getAsString());
        assertEquals("2", backend.server.received("set_categories").get(0).getAsJsonObject().get("category_ids").getAsString());
        assertEquals("Erika", backend.server.received("set_data").get(0).getAsJsonObject().get("firstName").getAsString());
        assertEquals("1990-02-01", backend.server.received("set_data").get(0).getAsJsonObject().get("birthday").getAsString());
    }

    @Test
    public void skipMovesPastASkippablePageAndSendsNothing() {
        // The profile page after it is worth a count of points that has no badge icon.
        onboarding.getSharedPreferences(onboarding.getPackageName() + "_preferences", 0).edit().putInt("action_points_profile", 3).commit();
        next();
        // Jumps straight to page 2, the categories, so skipping it must land on page 3 without a
        // set_categories request.
        pager.setCurrentItem(2);
        onboarding.onOptionsItemSelected(new RoboMenuItem(R.id.action_skip));

        assertEquals(3, pager.getCurrentItem());
        assertTrue(backend.server.received("set_categories").size() == 0);
    }

    @Test
    public void backLeavesOnTheFirstPageAndOtherwiseOnlyWhenPressedTwice() {
        // After one next() the pager is on page 1, where the first back press must not finish the
        // activity and the second must.
        next();
        onboarding.onBackPressed();
        assertFalse(onboarding.isFinishing());

        onboarding.onBackPressed();
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void aPageThatCannotLoadShowsTheError() {
        next();
        // The server stops only after page 0 has moved on, so it is page 2's load that fails and
        // shows the error text.
        backend.server.stop();
        pager.setCurrentItem(2);
        Backend.await(() -> Backend.texts(onboarding).contains("That did not work. Please try again later."));
    }
}
