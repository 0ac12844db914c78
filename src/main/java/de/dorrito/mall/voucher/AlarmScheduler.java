/*
 * Schedules and cancels voucher reminder alarms that broadcast to EventReceiver. Both schedule and
 * cancel build their PendingIntent with the same helper, so a cancel matches an alarm set with the
 * same action and alarm id.
 */
package de.dorrito.mall.voucher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import de.dorrito.mall.models.Voucher;
import de.dorrito.mall.receiver.EventReceiver;

import java.text.DateFormat;

/**
 * Sets and cancels the alarms whose broadcast EventReceiver turns into a voucher reminder.
 */
public class AlarmScheduler {
    private final Context context;

    public AlarmScheduler(Context context) {
        // Keeps the application context, so a scheduler held for a long time does not hold on to
        // an activity.
        this.context = context.getApplicationContext();
    }

    public void schedule(Voucher voucher, long triggerAtMillis, String action, int alarmId) {
        // RTC_WAKEUP takes wall-clock time and wakes the device. Setting an alarm whose intent
        // matches an existing one replaces that alarm.
        alarmManager().set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent(voucher, action, alarmId));
    }

    public void cancel(Voucher voucher, String action, int alarmId) {
        // Matching ignores extras, so the voucher only fills extras here; the action, receiver and
        // alarm id decide which alarm is cancelled.
        alarmManager().cancel(pendingIntent(voucher, action, alarmId));
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent pendingIntent(Voucher voucher, String action, int alarmId) {
        final Intent intent = new Intent(context, EventReceiver.class);
        intent.setAction(action);
        intent.putExtra("de.dorrito.mall.receiver.NOTIFICATION_VOUCHER_ID", voucher.getId());
        intent.putExtra("de.dorrito.mall.receiver.NOTIFICATION_VOUCHER_TITLE", voucher.getTitle());
        // The date is formatted in the device's default locale when the alarm is set, not when it
        // fires.
        intent.putExtra("de.dorrito.mall.receiver.NOTIFICATION_VOUCHER_DATE", DateFormat.getDateInstance().format(voucher.getExpiryDate()));
        intent.putExtra("de.dorrito.mall.receiver.NOTIFICATION_CENTER_ID", voucher.getCenterId());
        // The alarm id is the request code. FLAG_UPDATE_CURRENT puts the new extras into a
        // PendingIntent that already exists for the same id and action.
        return PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
