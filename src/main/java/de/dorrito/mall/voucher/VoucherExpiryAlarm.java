/*
 * Decides when to remind about a voucher's expiry and hands that time to an AlarmScheduler.
 * scheduleExpiryAlarm computes the time with nextAlarmTime in the device's default zone and
 * schedules it under a fixed action string and the caller's alarm id. cancelExpiryAlarm passes the
 * same action string, so a cancel call should use the id given when scheduling.
 */
package de.dorrito.mall.voucher;

import de.dorrito.mall.models.Voucher;

import java.util.Date;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.temporal.ChronoUnit;

public class VoucherExpiryAlarm {

    private AlarmScheduler alarms;

    public VoucherExpiryAlarm(AlarmScheduler alarms) {
        this.alarms = alarms;
    }

    public boolean scheduleExpiryAlarm(Voucher voucher, int alarmId) {
        boolean isAlarmScheduled = false;

        // Returns false without scheduling when the voucher has no expiry date or nextAlarmTime
        // yields null.
        if (voucher.getExpiryDate() != null) {
            LocalDateTime now = LocalDateTime.ofInstant(Instant.now(), ZoneId.systemDefault());
            LocalDateTime alarmTime = nextAlarmTime(voucher.getExpiryDate(), now);

            if (alarmTime != null) {
                long millis = alarmTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                timber.log.Timber.d("scheduleAlarm for voucher %s at %d", voucher.getTitle(), millis);

                alarms.schedule(voucher, millis, "de.dorrito.mall.receiver.NOTIFICATION_VOUCHER_EXPIRE", alarmId);
                isAlarmScheduled = true;
            }
        }

        return isAlarmScheduled;
    }

    public void cancelExpiryAlarm(Voucher voucher, int alarmId) {
        alarms.cancel(voucher, "de.dorrito.mall.receiver.NOTIFICATION_VOUCHER_EXPIRE", alarmId);
    }

    // returns null when no alarm is to be scheduled
    public LocalDateTime nextAlarmTime(Date expiryDate, LocalDateTime now) {
        LocalDateTime dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(expiryDate.getTime()), ZoneId.systemDefault());
        LocalDateTime alarm = null;
        long maxDaysPrior = 6;

        // No alarm when the expiry falls on today's date or is already past. DAYS.between counts
        // whole 24-hour spans: with now Monday 10:00 and expiry Wednesday 09:00 it gives 1, so the
        // alarm is Tuesday 13:00.
        if (!now.toLocalDate().equals(dateTime.toLocalDate()) && !dateTime.isBefore(now)) {
            long daysTillExpiry = ChronoUnit.DAYS.between(now, dateTime);

            // From 13:00 on, today's 13:00 has already passed. With now Monday 14:00 and expiry
            // Friday 18:00, a count of 4 would place the alarm at Monday 13:00, so the count drops
            // to 3 and gives Tuesday 13:00; a count of 0 has no later slot left.
            if (now.getHour() >= 13) {
                if (daysTillExpiry == 0) return null;

                // From hour 13 on, the count is lowered by one before the cap, so 7 becomes 6
                // and 1 becomes 0.
                daysTillExpiry = daysTillExpiry - 1;
            }

            // Caps the lead time at six days: an expiry 20 days out gives an alarm six days before
            // expiry, at 13:00.
            daysTillExpiry = daysTillExpiry <= maxDaysPrior ? daysTillExpiry : maxDaysPrior;
            alarm = dateTime.minusDays(daysTillExpiry).withSecond(0).withMinute(0).withHour(13);
        }

        return alarm;
    }
}
