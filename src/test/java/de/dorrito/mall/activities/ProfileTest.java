/*
 * Robolectric tests for the profile screen, the privacy page it links to and the licences screen.
 * setUp signs the user up through the Backend rule and starts MainActivity, and open() waits until
 * App holds user data before starting ProfileActivity. fill() enters a full profile with a chosen
 * postal code, and the tests check the save button, what was sent to backend.server and what a
 * reopened profile shows.
 */
package de.dorrito.mall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;

import de.dorrito.mall.App;
import de.dorrito.mall.Backend;
import de.dorrito.mall.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ProfileTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        backend.signedUp();
        // The MainActivity instance is not kept; open() depends on what it loads.
        Backend.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * Opens the profile once the user that the first screen loads is there, as it is by the time
     * a user gets to the profile.
     */
    private static ProfileActivity open() {
        Backend.await(() -> App.getInstance().getUserData() != null);
        return Backend.start(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
    }

    /**
     * Fills the name and birthday, ticks the privacy box and takes the postal code as a parameter,
     * so one test can leave just that field empty.
     */
    private static void fill(Activity screen, String postalCode) {
        ((EditText) screen.findViewById(R.id.profile_first_name_et)).setText("Erika");
        ((EditText) screen.findViewById(R.id.profile_last_name_et)).setText("Muster");
        ((EditText) screen.findViewById(R.id.profile_birthday_et)).setText("01.02.1990");
        ((EditText) screen.findViewById(R.id.profile_postalcode_et)).setText(postalCode);
        ((CompoundButton) screen.findViewById(R.id.profile_privacy_cb)).setChecked(true);
    }

    @Test
    public void aSavedNameIsSentAndShownWhenTheProfileOpensAgain() {
        final ProfileActivity screen = open();
        fill(screen, "22391");
        screen.findViewById(R.id.profile_privacy_save_btn).performClick();
        Backend.await(() -> Backend.texts(screen).contains("Your profile is saved."));
        assertEquals("Erika", backend.server.received("set_data").get(0).getAsJsonObject().get("firstName").getAsString());

        // A second ProfileActivity must show the saved values, and its save button is expected
        // disabled on opening.
        final ProfileActivity reopened = open();
        assertEquals("Erika", ((EditText) reopened.findViewById(R.id.profile_first_name_et)).getText().toString());
        assertEquals("22391", ((EditText) reopened.findViewById(R.id.profile_postalcode_et)).getText().toString());
        assertFalse(reopened.findViewById(R.id.profile_privacy_save_btn).isEnabled());
    }

    @Test
    public void withoutAPostalCodeSaveStaysDisabled() {
        final ProfileActivity screen = open();
        fill(screen, "");
        // Even with every other field filled and privacy ticked, an empty postal code keeps save
        // disabled.
        assertFalse(screen.findViewById(R.id.profile_privacy_save_btn).isEnabled());
    }

    @Test
    public void thePrivacyLinkShowsTheCentresPage() {
        final ProfileActivity screen = open();
        screen.findViewById(R.id.profile_privacy_link_tv).performClick();

        // The intent the link started is the one used to open WebviewActivity, whose page must be
        // loaded through loadDataWithBaseURL with the centre's privacy text and carry the
        // center_privacy title.
        final WebviewActivity page = Backend.start(WebviewActivity.class, shadowOf(screen).getNextStartedActivity());
        Backend.await(() -> shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("We keep your data safe."));
        assertEquals(page.getString(R.string.center_privacy), page.getTitle().toString());
    }

    @Test
    public void theLicencesScreenListsTheLibraries() {
        final LicensesActivity licences = Backend.start(LicensesActivity.class, new Intent(RuntimeEnvironment.getApplication(), LicensesActivity.class));
        // The list fills in after start, so one entry is awaited before another is checked.
        Backend.await(() -> Backend.texts(licences).contains("Picasso"));
        assertTrue(Backend.texts(licences).contains("Retrofit"));
    }
}
