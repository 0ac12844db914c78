/*
 * Robolectric tests, run after a signed-up setup against the Backend rule's server, for switching
 * the centre and for the floor-map screens. The switch test opens CenterSwitchActivity from
 * MainActivity's menu, picks a country and then a centre, and saves. It then checks what the save
 * caused: the geofencing service start, the set_center call, the stored centre id, the app state
 * and the reloaded start page. The floor-map test opens the floor list from the main menu, follows
 * one floor into its map, and checks where ZoomView draws the bitmap after a layout and a touch.
 */
package de.dorrito.mall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import de.dorrito.mall.App;
import de.dorrito.mall.Backend;
import de.dorrito.mall.R;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.models.CenterConfig;
import de.dorrito.mall.service.GeofencingActivationService;
import de.dorrito.mall.views.ZoomView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CenterTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        // Every test starts as a signed-up user whose start page shows "Sneaker sale", which the
        // switch test uses as its sign that the page has loaded.
        backend.signedUp();
    }

    @Test
    public void switchingToACentreOfTheOtherCountryShowsItsStartPage() {
        // setup() runs the activity up to resume; the controller is kept so the same activity can
        // later be paused, stopped and restarted.
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        final MainActivity main = controller.get();
        // The start page fills asynchronously, so the menu is used only once the first centre's
        // offer text is on screen.
        Backend.await(() -> Backend.texts(main).contains("Sneaker sale"));
        shadowOf(main).clickMenuItem(R.id.action_center_switch);
        // The menu click only records an intent; Backend.start launches the switch screen from
        // that recorded intent.
        final CenterSwitchActivity centerSwitch = Backend.start(CenterSwitchActivity.class, shadowOf(main).getNextStartedActivity());

        final View page = centerSwitch.findViewById(R.id.container_main);
        // The country spinner is a row inside the page that exists only after the page has loaded.
        Backend.await(() -> page.findViewById(R.id.row_spinner) != null);
        final Spinner countries = (Spinner) page.findViewById(R.id.row_spinner);
        countries.setSelection(2);
        // The listener is also called directly with position 2, so the country change is handled
        // at once rather than when the spinner next fires it.
        countries.getOnItemSelectedListener().onItemSelected(countries, null, 2, 2);
        Backend.await(() -> OnboardingTest.find(page, "Mall Donau") != null);
        OnboardingTest.centerRow(page, "Mall Donau").performClick();
        // Picking a centre must leave its name on screen exactly once, not repeated in the list.
        assertEquals(1, Collections.frequency(Backend.texts(centerSwitch), "Mall Donau"));
        // Geofencing is switched on before saving, so the save must also start the geofencing
        // activation service for the new centre.
        Prefs.getInstance().setGeofenceEnabled(true);
        shadowOf(centerSwitch).clickMenuItem(R.id.action_save);
        // The checks of service, server and prefs below run only once the switch screen is
        // finishing.
        Backend.await(centerSwitch::isFinishing);
        final Intent geofencing = shadowOf(centerSwitch).getNextStartedService();
        assertEquals(new ComponentName(centerSwitch, GeofencingActivationService.class), geofencing.getComponent());
        // The config handed to the service must carry id 3, the same id later expected in the
        // server call and in Prefs.
        assertEquals(3, ((CenterConfig) geofencing.getSerializableExtra("de.dorrito.Mall91.EXTRA_CENTER_CONFIG")).getId());

        assertEquals("3", backend.server.received("set_center").get(0).getAsJsonObject().get("center_id").getAsString());
        assertEquals(3, Prefs.getInstance().getCenterId());
        assertEquals("Mall Donau", App.getInstance().getAppState().getCenter().getTitle());
        // Cycling the kept main activity through stop and restart makes it show the page again,
        // which must now be the new centre's: its offer appears and the old centre's offer is
        // gone.
        controller.pause().stop().restart().start().resume();
        Backend.await(() -> Backend.texts(main).contains("Schnitzel lunch"));
        assertFalse(Backend.texts(main).contains("Sneaker sale"));
    }

    @Test
    public void theFloorMapsListTheCentresFloorsAndShowAFloorsMap() {
        final CenterFloorMapActivity floors = Backend.start(CenterFloorMapActivity.class, Backend.fromMainMenu(R.id.action_floor_maps));
        assertTrue(Backend.texts(floors).contains("Ground floor – Entrance, info desk"));
        OnboardingTest.find(floors.findViewById(R.id.list), "First floor – Food court").performClick();

        final CenterFloorMapActivity map = Backend.start(CenterFloorMapActivity.class, shadowOf(floors).getNextStartedActivity());
        final ZoomView zoomView = (ZoomView) map.findViewById(R.id.floor_map_zoom_view);
        // The map image loads in the background; the test waits until ZoomView's private bitmap
        // field is set before checking that the progress view is hidden.
        Backend.await(() -> ReflectionHelpers.getField(zoomView, "bitmap") != null);
        assertEquals(View.GONE, map.findViewById(R.id.progress).getVisibility());
        // The title is only the floor's name, without the part after the dash that the list shows.
        assertEquals("First floor", map.getTitle().toString());

        // In a view wider than the fitted map, a touch leaves the map in the middle.
        zoomView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // A layout of 1000 by 100 pixels is far wider than high, so a map fitted to the height
        // leaves space on the left and right.
        zoomView.layout(0, 0, 1000, 100);
        // A single down event at the centre, (500, 50).
        zoomView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 50, 0));
        final RectF drawn = ReflectionHelpers.getField(zoomView, "destRect");
        // destRect is where the bitmap is drawn; its left margin must be positive and match the
        // right margin, 1000 minus right, within one pixel.
        assertTrue(drawn.toString(), drawn.left > 0 && Math.abs(drawn.left - (1000 - drawn.right)) < 1);
    }
}
