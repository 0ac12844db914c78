/*
 * Robolectric tests for vouchers and the screens around points. vouchers() starts MainActivity
 * with the birthday action, waits for its user_action request, then opens VoucherActivity. The
 * tests check that redeeming a voucher lowers the points and schedules an expiry alarm, that a
 * failed redeem can be retried, when VoucherExpiryAlarm schedules its reminder, and that the
 * alarm's broadcast posts a notification whose tap leads through DeepLinkActivity and MainActivity
 * to VoucherActivity. The last two tests check the points-per-action list and the customer card
 * texts.
 */
package de.dorrito.mall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.dorrito.mall.Backend;
import de.dorrito.mall.R;
import de.dorrito.mall.receiver.EventReceiver;
import de.dorrito.mall.voucher.AlarmScheduler;
import de.dorrito.mall.voucher.VoucherExpiryAlarm;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class VoucherTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        backend.signedUp();
    }

    /** The vouchers after a birthday push brought the user to 60 points. */
    private VoucherActivity vouchers() {
        Backend.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction(MainActivity.ACTION_BIRTHDAY));
        // The birthday action must have produced exactly one user_action request before the
        // vouchers open, so the points include it.
        Backend.await(() -> backend.server.received("user_action").size() == 1);
        return Backend.start(VoucherActivity.class, new Intent(RuntimeEnvironment.getApplication(), VoucherActivity.class));
    }

    @Test
    public void theVouchersShowWithThePointsAndOneIsRedeemedWithItsReminderSet() {
        final VoucherActivity screen = vouchers();
        final List<String> texts = Backend.texts(screen);
        // texts.toString() is the failure message, so a failed check prints every text on the
        // screen.
        assertTrue(texts.toString(), texts.contains("60 points · level 1"));
        assertTrue(texts.contains("5 € voucher") && texts.contains("20 € voucher"));
        final ViewGroup available = (ViewGroup) screen.findViewById(R.id.voucher_available_list);
        // At 60 points the second voucher's button is disabled; redeeming the first takes the
        // points from 60 to 10, so it costs 50.
        assertFalse(available.getChildAt(1).findViewById(R.id.voucher_redeem_btn).isEnabled());

        available.getChildAt(0).findViewById(R.id.voucher_redeem_btn).performClick();
        Backend.await(() -> Backend.texts(screen).contains("10 points · level 1"));
        assertEquals("5 € voucher", ((TextView) ((ViewGroup) screen.findViewById(R.id.voucher_own_list)).getChildAt(0)).getText().toString());
        // The next scheduled alarm must be at 2099-03-25 13:00 in the system zone, in
        // milliseconds; the same zone is used to build the expected value, so the check holds in
        // any zone.
        final ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(LocalDateTime.of(2099, 3, 25, 13, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.triggerAtTime);
    }

    @Test
    public void aFailedRedeemCanBeTriedAgain() {
        final VoucherActivity screen = vouchers();
        backend.server.stop();
        // findViewById returns the first redeem button in the layout; with the server stopped the
        // redeem fails, and the button must be enabled again for a retry.
        final View redeem = screen.findViewById(R.id.voucher_redeem_btn);
        redeem.performClick();
        Backend.await(() -> Backend.texts(screen).contains("The voucher could not be redeemed."));
        assertTrue(redeem.isEnabled());
    }

    /**
     * Turns a local date-time into a Date in the system zone, the same zone the expected times
     * assume.
     */
    private static Date at(LocalDateTime time) {
        return new Date(time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    @Test
    public void theReminderComesAtOneOClockAtMostSixDaysBeforeAndNotOnTheExpiryDay() {
        final VoucherExpiryAlarm alarms = new VoucherExpiryAlarm(new AlarmScheduler(RuntimeEnvironment.getApplication()));
        final LocalDateTime morning = LocalDateTime.of(2026, 12, 16, 9, 0);
        final LocalDateTime afternoon = LocalDateTime.of(2026, 12, 16, 15, 0);

        // Expiry Dec 30 18:00 seen on Dec 16 at 9:00 gives Dec 24 13:00, six days before; expiry
        // Dec 19 seen at 15:00 gives Dec 17 13:00, since that day's 13:00 has passed; an expiry
        // later on the same day or on the day before gives null.
        assertEquals(LocalDateTime.of(2026, 12, 24, 13, 0), alarms.nextAlarmTime(at(LocalDateTime.of(2026, 12, 30, 18, 0)), morning));
        assertEquals(LocalDateTime.of(2026, 12, 17, 13, 0), alarms.nextAlarmTime(at(LocalDateTime.of(2026, 12, 19, 18, 0)), afternoon));
        assertNull(alarms.nextAlarmTime(at(LocalDateTime.of(2026, 12, 16, 20, 0)), morning));
        assertNull(alarms.nextAlarmTime(at(LocalDateTime.of(2026, 12, 15, 20, 0)), morning));
    }

    @Test
    public void theAlarmPostsTheReminderWithTheCentreWhoseTapOpensTheVouchers() {
        final VoucherActivity screen = vouchers();
        screen.findViewById(R.id.voucher_available_list).findViewById(R.id.voucher_redeem_btn).performClick();
        Backend.await(() -> shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm() != null);
        // The alarm's PendingIntent is unwrapped to its saved intent, which is delivered by hand
        // to a new EventReceiver with the application context.
        final Intent broadcast = shadowOf(shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().operation).getSavedIntent();

        new EventReceiver().onReceive(RuntimeEnvironment.getApplication(), broadcast);
        final NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        Backend.await(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        final Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        final String text = reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The reminder text must name both the voucher and the current centre.
        assertTrue(text, text.contains("5 € voucher") && text.contains("Mall Alstertal"));

        // The notification's tap intent is started as DeepLinkActivity, which must start
        // MainActivity, which in turn must start VoucherActivity.
        final Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        final DeepLinkActivity link = Backend.start(DeepLinkActivity.class, tap);
        final Intent main = shadowOf(link).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        final MainActivity opened = Backend.start(MainActivity.class, main);
        assertEquals(VoucherActivity.class.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectingPointsListsThePointsOfEachActionFromTheConfig() {
        final List<String> texts = Backend.texts(Backend.start(CollectPointsInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollectPointsInfoActivity.class)));

        // Each action shows as one text of label and points, a line break, then its description.
        assertTrue(texts.toString(), texts.contains("Like an offer: 5 points\nEach like earns points, up to a number of likes a day."));
        assertTrue(texts.contains("Your birthday: 20 points\nA gift on your birthday."));
    }

    @Test
    public void theCustomerCardShowsTheCentresCardAndShopAdvantages() {
        // The intent comes from Backend.fromMainMenu for the customer card menu id.
        final List<String> texts = Backend.texts(Backend.start(CustomerCardActivity.class, Backend.fromMainMenu(R.id.action_customer_card)));

        assertTrue(texts.toString(), texts.contains("Your Mall Alstertal card"));
        assertTrue(texts.contains("Bean Bar: a free cookie"));
    }
}
