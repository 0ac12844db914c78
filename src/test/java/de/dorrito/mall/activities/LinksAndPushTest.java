/*
 * Robolectric tests for how deep links, pushes, geofence entries and a boot broadcast reach the
 * app's screens and services. Links and notification taps both end in DeepLinkActivity, which
 * finishes itself after starting the target screen. The helpers resolve a link to that router and
 * check the target's class and one extra. The push, registration and geofence tests run their
 * services directly, then read the notification manager's shadow or the Backend server's record of
 * received calls. The boot test checks that the manifest routes the broadcast to EventReceiver,
 * and which geofencing service start that receiver asks for.
 */
package de.dorrito.mall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.iid.InstanceID;

import de.dorrito.mall.App;
import de.dorrito.mall.Backend;
import de.dorrito.mall.R;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.models.CenterConfig;
import de.dorrito.mall.receiver.EventReceiver;
import de.dorrito.mall.service.GcmNotificationService;
import de.dorrito.mall.service.GcmRegistrationIntentService;
import de.dorrito.mall.service.GeofenceTransitionsIntentService;
import de.dorrito.mall.service.GeofencingActivationService;
import de.dorrito.mall.ui.coupon.CouponDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LinksAndPushTest {
    @Rule
    public final Backend backend = new Backend();

    /** Where DeepLinkActivity sends a tap on the link. */
    private static Intent follow(String link) {
        // The manifest must resolve the VIEW intent for the link to DeepLinkActivity, and after
        // setup the router must be finishing, having forwarded the link.
        final Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(DeepLinkActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        final DeepLinkActivity router = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        assertTrue(router.isFinishing());
        return shadowOf(router).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, String extra, Object value, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // A missing extras bundle counts as a null value, so a null expectation asserts that the
        // extra is absent.
        assertEquals(value, intent.getExtras() == null ? null : intent.getExtras().get(extra));
    }

    @Test
    public void eachTypeOfLinkOpensItsScreen() {
        // Each link here is followed as a signed-up user; without sign-up a link leads to the
        // splash screen instead, as the next test shows.
        backend.signedUp();
        assertOpens(OfferDetailActivity.class, "de.dorrito.Mall91.OFFER_ID", 101, follow("mall://open?t=offer&i=101&c=1"));
        // An http link with the same query parameters is routed like the mall scheme, here to a
        // coupon.
        assertOpens(CouponDetailActivity.class, "de.dorrito.Mall91.COUPON_ID", 102, follow("http://mall.example/?t=offerCoupon&i=102"));
        assertOpens(NewsEventsDetailActivity.class, "de.dorrito.mall.NEWS_EVENT_TYPE", "news", follow("mall://open?t=news&i=201"));
        // The centre may be given as c or as centreId; both links still open their screens.
        assertOpens(NewsEventsDetailActivity.class, "de.dorrito.mall.NEWS_EVENT_TYPE", "event", follow("mall://open?t=event&i=202&centerId=1"));
        // Click-and-collect and shippable offers both open the offer detail with IS_CNC set to
        // true.
        assertOpens(OfferDetailActivity.class, "de.dorrito.Mall91.IS_CNC", true, follow("mall://open?t=offerClickAndCollect&i=103"));
        assertOpens(OfferDetailActivity.class, "de.dorrito.Mall91.IS_CNC", true, follow("mall://open?t=offerShippable&i=105"));
        assertOpens(MainActivity.class, "de.dorrito.Mall91.SWITCH_TO_VOUCHER", true, follow("mall://open?t=voucher"));
        // An unknown type, a non-numeric id and a missing id all fall back to MainActivity without
        // the target's extra.
        assertOpens(MainActivity.class, "de.dorrito.Mall91.SWITCH_TO_VOUCHER", null, follow("mall://open?t=product&i=7"));
        assertOpens(MainActivity.class, "de.dorrito.Mall91.OFFER_ID", null, follow("mall://open?t=offer&i=abc"));
        assertOpens(MainActivity.class, "de.dorrito.Mall91.OFFER_ID", null, follow("mall://open?t=offer"));
    }

    @Test
    public void aLinkBeforeTheOnboardingOpensTheSplash() {
        // Only the config is loaded, with no sign-up, so even a valid offer link must lead to
        // SplashActivity.
        backend.loadConfig();
        assertEquals(SplashActivity.class.getName(), follow("mall://open?t=offer&i=101").getComponent().getClassName());
    }

    @Test
    public void aPushedOfferIsPostedAndItsTapOpensTheOffer() {
        backend.signedUp();
        // The push carries the link fields t and i as strings, the message text and a collapse
        // key; the notification is then looked up with the collapse key as its tag and id 0.
        final Intent push = new Intent(RuntimeEnvironment.getApplication(), GcmNotificationService.class)
                .putExtra("t", "offer").putExtra("i", "104").putExtra("message", "Perfume set: 30 % off").putExtra("collapse_key", "offers");
        // startCommand hands the push intent to the created service as a start request.
        Robolectric.buildService(GcmNotificationService.class, push).create().startCommand(0, 1);

        final Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("offers", 0);
        assertEquals("Perfume set: 30 % off", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's PendingIntent is unwrapped to its saved intent and given to the
        // router, as a tap would deliver it.
        final Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        final DeepLinkActivity router = Robolectric.buildActivity(DeepLinkActivity.class, tap).setup().get();
        final Intent offer = shadowOf(router).getNextStartedActivity();
        // The id arrives in the push as the string "104" and must reach the offer detail as the
        // int 104.
        assertOpens(OfferDetailActivity.class, "de.dorrito.Mall91.OFFER_ID", 104, offer);
        // The opened offer is flagged as coming from a push.
        assertTrue(offer.getBooleanExtra("de.dorrito.Mall91.extra_is_push", false));
    }

    @Test
    public void theRegistrationSendsTheTokenAndKeepsPushOn() {
        backend.signedUp();
        Prefs.getInstance().setPushEnabled(true);
        // handleIntent runs the intent service's work on the test thread, so the server has
        // received enable_push by the next line.
        Robolectric.buildIntentService(GcmRegistrationIntentService.class).create().handleIntent();

        final String token = backend.server.received("enable_push").get(0).getAsJsonObject().get("receiver_id").getAsString();
        // The receiver_id sent must equal the instance-ID token for the app's default GCM sender
        // id with scope "GCM".
        assertEquals(InstanceID.getInstance(RuntimeEnvironment.getApplication())
                .getToken(RuntimeEnvironment.getApplication().getString(R.string.gcm_defaultSenderId), "GCM"), token);
        // Push was on before registration and must still be on after it.
        assertTrue(Prefs.getInstance().isPushEnabled());
    }

    @Test
    public void enteringTheCentrePostsTheGeofenceOfferThatNamesItsCentre() throws Exception {
        backend.signedUp();
        // Centre 1 is selected on the server first, blocking until the call returns.
        App.getComponent().getApiRepository().setSelectedCenterRx(1).toBlocking().first();
        // An earlier run stored the centres; this one gets no centre list.
        App.getInstance().getCenterRepository().saveCenters(App.getComponent().getApiRepository().fetchCenterListRx().toBlocking().first().body().getData());
        // Saving is awaited until loadCenters returns a non-empty list.
        Backend.await(() -> !App.getInstance().getCenterRepository().loadCenters().isEmpty());
        // Removing the centre-list path from the fake server's private endpoint map leaves the
        // server without that endpoint, so the stored centres saved above are what is left to use.
        ReflectionHelpers.<Map<String, ?>>getField(backend.server, "endpoints").remove("/api/center/list");
        // Transition value 1 is the geofence enter transition, carried in the location service's
        // transition extra.
        final Intent enter = new Intent().putExtra("com.google.android.location.intent.extra.transition", 1);
        Robolectric.buildIntentService(GeofenceTransitionsIntentService.class, enter).create().handleIntent();

        final Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("geofence", 0);
        // The expected text is the message the server returns for the geofence offer, and the
        // notification under the "geofence" tag must show it.
        assertEquals(App.getComponent().getApiRepository().fetchGeoFenceOffer().execute().body().getData().getMessage(),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification goes through the router to an offer detail, which must show the
        // name of the selected centre.
        final Intent offer = shadowOf(Robolectric.buildActivity(DeepLinkActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup().get()).getNextStartedActivity();
        assertTrue(Backend.texts(Backend.start(OfferDetailActivity.class, offer)).contains("Mall Alstertal"));
    }

    @Test
    public void afterABootGeofencingStartsAgainWhenItIsOn() {
        backend.signedUp();
        // Starting MainActivity stores the config of centre 1, which the next line waits for.
        Backend.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Backend.await(() -> App.getInstance().getCenterRepository().loadConfig(1) != null);
        // With the app state's in-memory config cleared, the test covers a boot where only the
        // stored config of centre 1 is left.
        ReflectionHelpers.setField(App.getInstance().getAppState(), "centerConfig", null);
        Prefs.getInstance().setGeofenceEnabled(true);
        final Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // The boot broadcast must resolve to EventReceiver as the first receiver in the manifest.
        assertEquals(EventReceiver.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name);

        // onReceive is called directly; with geofencing on, it must start the activation service
        // with the enable flag true and the config of centre 1.
        new EventReceiver().onReceive(RuntimeEnvironment.getApplication(), boot);

        final Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GeofencingActivationService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("de.dorrito.Mall91.EXTRA_ENABLE_GEOFENCING", false));
        assertEquals(1, ((CenterConfig) started.getSerializableExtra("de.dorrito.Mall91.EXTRA_CENTER_CONFIG")).getId());
    }
}
