/*
 * Robolectric tests for CouponDetailActivity, opened by offer id, center id and a deep-link flag.
 * open() builds the intent with those three extras, starts the activity through Backend and waits
 * until the status view exists. The tests cover an available coupon and a failed redeem, a redeem
 * that shows the code and stays redeemed on reopening, an expired coupon, and a deep link to an
 * offer of another centre, which must leave the current centre at 1.
 */
package de.dorrito.mall.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
public class CouponDetailTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        backend.signedUp();
    }

    private static CouponDetailActivity open(int offerId, int centerId, boolean viaDeepLink) {
        // The extra keys are used exactly as written and must match the ones the activity reads.
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class)
                .putExtra("de.dorrito.Mall91.COUPON_ID", offerId)
                .putExtra("de.dorrito.mall.CENTER_ID", centerId)
                .putExtra("de.dorrito.mall.CALLED_VIA_DEEPLINK", viaDeepLink);
        final CouponDetailActivity screen = Backend.start(CouponDetailActivity.class, intent);
        // The status view appears only after the screen has loaded the offer, so callers see a
        // filled screen.
        Backend.await(() -> screen.findViewById(R.id.coupon_status_tv) != null);
        return screen;
    }

    @Test
    public void anAvailableCouponShowsWithItsShop() {
        final CouponDetailActivity screen = open(102, 1, false);

        assertTrue(Backend.texts(screen).contains("The coupon is available."));
        assertTrue(Backend.texts(screen).contains("Bean Bar"));
        assertTrue(screen.findViewById(R.id.coupon_redeem_btn).isEnabled());

        backend.server.stop();
        // The redeem fails with the server stopped, and the button must stay enabled so it can be
        // tried again.
        screen.findViewById(R.id.coupon_redeem_btn).performClick();
        Backend.await(() -> Backend.texts(screen).contains("The coupon could not be redeemed."));
        assertTrue(screen.findViewById(R.id.coupon_redeem_btn).isEnabled());
    }

    @Test
    public void redeemingShowsTheCodeAndStaysRedeemed() {
        final CouponDetailActivity screen = open(102, 1, false);
        screen.findViewById(R.id.coupon_redeem_btn).performClick();
        Backend.await(() -> screen.findViewById(R.id.coupon_code_iv).getVisibility() == View.VISIBLE);

        // The request carries the coupon id that the bookmark cache maps offer 102 to, not the
        // offer id itself, compared as a string.
        assertEquals(String.valueOf(App.getInstance().getBookmarkCache().getCouponId(102)), backend.server.received("redeem_coupon").get(0).getAsJsonObject().get("coupon_id").getAsString());
        final CouponDetailActivity reopened = open(102, 1, false);
        assertTrue(Backend.texts(reopened).contains("You redeemed this coupon."));
        assertTrue(!reopened.findViewById(R.id.coupon_redeem_btn).isEnabled());

        // onClick is called directly on the disabled button, and the screen must answer with the
        // already-redeemed message.
        reopened.onClick(reopened.findViewById(R.id.coupon_redeem_btn));
        Backend.await(() -> Backend.texts(reopened).contains("You already redeemed this coupon."));
    }

    @Test
    public void anExpiredCouponShowsExpired() {
        final CouponDetailActivity screen = open(106, 1, false);

        assertTrue(Backend.texts(screen).contains("The coupon expired."));
        assertTrue(!screen.findViewById(R.id.coupon_redeem_btn).isEnabled());
    }

    @Test
    public void aLinkToACouponOfAnotherCentreSaysSo() {
        // Offer 302 of center 3 via a deep link must name that centre, disable redeeming and hide
        // the teaser actions.
        final CouponDetailActivity screen = open(302, 3, true);

        Backend.await(() -> Backend.texts(screen).contains("This offer is from Mall Donau."));
        assertTrue(!screen.findViewById(R.id.coupon_redeem_btn).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.detail_teaser_actions).getVisibility());
        // After the centre config loads, the activity must still be open and the app's current
        // centre must remain 1.
        Backend.await(() -> App.getInstance().getAppState().getCenterConfig() != null);
        assertTrue(!screen.isFinishing());
        assertEquals(1, App.getInstance().getAppState().getCenter().getId());
    }
}
