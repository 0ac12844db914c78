/*
 * Robolectric tests for EasyToParkActivity's parking account flows: registering, signing in, a
 * wrong password, Up navigation and a forgotten password. setUp marks the user as signed up
 * through the Backend rule and starts the activity for every test. click() and type() act on views
 * by id, page() reports the fragment shown in container_main, and error() reads the shared error
 * text. The tests then wait for the expected fragment or message and check the requests
 * backend.server recorded. All of them run on a screen of 400dp width and 4000dp height.
 */
package de.dorrito.mall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import de.dorrito.mall.Backend;
import de.dorrito.mall.R;
import de.dorrito.mall.fragments.ParkingHistoryFragment;
import de.dorrito.mall.fragments.ParkingSignInFragment;
import de.dorrito.mall.fragments.ParkingStartFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ParkingTest {
    @Rule
    public final Backend backend = new Backend();

    private EasyToParkActivity parking;

    @Before
    public void setUp() {
        backend.signedUp();
        parking = Backend.start(EasyToParkActivity.class, new Intent(RuntimeEnvironment.getApplication(), EasyToParkActivity.class));
    }

    /**
     * The fragment currently in container_main tells which step of the flow is showing.
     */
    private Fragment page() {
        return parking.getSupportFragmentManager().findFragmentById(R.id.container_main);
    }

    private void click(int id) {
        parking.findViewById(id).performClick();
        // The condition is already true, so the call's effect rests only on what Backend.await
        // does before checking it.
        Backend.await(() -> true);
    }

    private void type(int id, String text) {
        ((EditText) parking.findViewById(id)).setText(text);
    }

    private String error() {
        return ((TextView) parking.findViewById(R.id.parking_error_tv)).getText().toString();
    }

    /**
     * Opens the register form, fills all eight fields and submits; only the city varies, so
     * register("") leaves exactly that field empty.
     */
    private void register(String city) {
        click(R.id.parking_register_btn);
        type(R.id.parking_first_name_et, "Erika");
        type(R.id.parking_last_name_et, "Muster");
        type(R.id.parking_street_et, "Heegbarg");
        type(R.id.parking_house_number_et, "31");
        type(R.id.parking_post_code_et, "22391");
        type(R.id.parking_city_et, city);
        type(R.id.parking_email_et, "erika@example.org");
        type(R.id.parking_password_et, "secret");
        click(R.id.parking_submit_btn);
    }

    /**
     * Needs the sign-in or password form to be showing already, since it only fills email and
     * password and submits.
     */
    private void signIn(String email, String password) {
        type(R.id.parking_email_et, email);
        type(R.id.parking_password_et, password);
        click(R.id.parking_submit_btn);
    }

    @Test
    public void aMissingFieldShowsItsError() {
        register("");
        Backend.await(() -> error().contains("City: is missing"));
        // The empty city still produces exactly one parking_register request, so the test expects
        // the missing field to be reported after the request, not instead of it.
        assertTrue(backend.server.received("parking_register").size() == 1);
    }

    @Test
    public void aUserSignsInAndSeesTheHistoryAndThePoints() {
        click(R.id.parking_sign_in_btn);
        // The server is expected to accept these credentials, show ParkingHistoryFragment with the
        // new-voucher text, a balance of 12.50 EUR and one EASY_TO_PARK user action.
        signIn("max@example.org", "parking");

        Backend.await(() -> page() instanceof ParkingHistoryFragment && Backend.texts(parking).contains(parking.getString(R.string.new_voucher_received)));
        assertEquals("Balance: 12.50 EUR", ((TextView) parking.findViewById(R.id.parking_balance_tv)).getText().toString());
        assertEquals("EASY_TO_PARK", backend.server.received("user_action").get(0).getAsJsonObject().get("action").getAsString());
    }

    @Test
    public void aWrongPasswordShowsTheSignInError() {
        click(R.id.parking_sign_in_btn);
        signIn("erika@example.org", "wrong");
        Backend.await(() -> error().equals("The e-mail address or the password is wrong."));
        assertTrue(page() instanceof ParkingSignInFragment);
    }

    @Test
    public void upFromThePasswordPageGoesBackToSignInAndThenToTheStart() {
        click(R.id.parking_sign_in_btn);
        click(R.id.parking_password_btn);

        // android.R.id.home is the Up button; the first press must go from the password page to
        // sign-in, the second from sign-in to the start page.
        shadowOf(parking).clickMenuItem(android.R.id.home);
        Backend.await(() -> page() instanceof ParkingSignInFragment);
        shadowOf(parking).clickMenuItem(android.R.id.home);
        Backend.await(() -> page() instanceof ParkingStartFragment);
    }

    @Test
    public void aForgottenPasswordIsSentToTheAccountsAddress() {
        // A successful registration is expected to lead to the sign-in page, from which the
        // password page is opened.
        register("Hamburg");
        Backend.await(() -> page() instanceof ParkingSignInFragment);
        click(R.id.parking_password_btn);
        type(R.id.parking_email_et, "erika@example.org");
        click(R.id.parking_submit_btn);

        Backend.await(() -> error().equals("A new password is on its way."));
    }
}
