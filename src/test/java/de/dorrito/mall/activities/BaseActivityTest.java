package de.dorrito.mall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import de.dorrito.mall.App;
import de.dorrito.mall.Backend;
import de.dorrito.mall.R;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.models.Offer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Rule
    public final Backend backend = new Backend();

    private OfferDetailActivity screen;
    private Offer offer;

    @Before
    public void setUp() {
        backend.signedUp();
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferDetailActivity.class);
        intent.putExtra("de.dorrito.Mall91.OFFER_ID", 101);
        intent.putExtra("de.dorrito.mall.CENTER_ID", 1);
        screen = Backend.start(OfferDetailActivity.class, intent);
        // Tests run only after the app state reports its center as loaded.
        Backend.await(() -> App.getInstance().getAppState().isCenterLoaded());
        // Matches the offer id that the opened screen was given.
        offer = new Offer(101);
    }

    @Test
    public void likingAnOfferRatesItAtTheBackendAndShowsThePoints() {
        screen.onLikeOffer(offer);
        Backend.await(() -> Backend.texts(screen).contains("You received 5 points for your like."));

        assertEquals("1", backend.server.received("rate_offer").get(0).getAsJsonObject().get("rating").getAsString());

        screen.onLikeOffer(new Offer(102));
        Backend.await(() -> screen.getSupportFragmentManager().findFragmentByTag("FirstVoucherDialogFragment") != null);
        assertTrue(Backend.texts(screen).contains(screen.getString(R.string.new_voucher_received)));

        ReflectionHelpers.<JsonObject>callInstanceMethod(backend.server, "user",
                ReflectionHelpers.ClassParameter.from(String.class, Prefs.getInstance().getDeviceUuidOrThrow())).addProperty("points", 95);
        screen.onLikeOffer(new Offer(103));
        Backend.await(() -> Backend.texts(screen).contains(screen.getString(R.string.next_level_reached)));
        screen.onLikeOffer(new Offer(104));
        Backend.await(() -> Backend.texts(screen).contains("You received 5 points for your like.")
                && !Backend.texts(screen).contains(screen.getString(R.string.next_level_reached)));
    }

    @Test
    public void aSecondLikeWhileTheFirstIsPendingSendsNothing() {
        screen.onLikeOffer(offer);
        screen.onLikeOffer(offer);
        Backend.await(() -> backend.server.received("user_action").size() == 1);

        assertEquals(1, backend.server.received("rate_offer").size());
    }

    @Test
    public void sharingOffersTheCentresLandingLink() {
        screen.shareTeaserWithCenter(1, offer);

        final Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("http://127.0.0.1:" + Backend.PORT + "/center/1?t=offer&i=101"));
        assertTrue(text, text.contains("Mall Alstertal"));
    }

    @Test
    public void sharingForAnUnknownCentreShowsTheError() {
        screen.shareTeaserWithCenter(99, offer);
        Backend.await(() -> Backend.texts(screen).contains("That did not work. Please try again later."));
    }
}
