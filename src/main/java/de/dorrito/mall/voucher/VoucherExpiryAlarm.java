package de.dorrito.mall.voucher;

import de.dorrito.mall.models.Voucher;

import java.util.Date;

import org.a.a.f_2;
import org.a.a.h;
import org.a.a.r;

public class VoucherExpiryAlarm {

    private AlarmScheduler alarms;

    public VoucherExpiryAlarm(AlarmScheduler alarms) {
        this.alarms = alarms;
    }

    /**
     * Returns false and schedules nothing when the voucher has no expiry date or nextAlarmTime
     * yields null.
     */
    public boolean scheduleExpiryAlarm(Voucher voucher, int alarmId) {
        boolean isAlarmScheduled = false;

        if (voucher.getExpiryDate() != null) {
            h now = h.a(f_2.a(), r.a());
            h alarmTime = nextAlarmTime(voucher.getExpiryDate(), now);

            if (alarmTime != null) {
                long millis = alarmTime.a(r.a()).j().d();
                timber.log.Timber.d("scheduleAlarm for voucher %s at %d", voucher.getTitle(), millis);

                alarms.schedule(voucher, millis, "de.dorrito.mall.receiver.NOTIFICATION_VOUCHER_EXPIRE", alarmId);
                isAlarmScheduled = true;
            }
        }

        return isAlarmScheduled;
    }

    public void cancelExpiryAlarm(Voucher voucher, int alarmId) {
        // Uses the same action string and alarm id as scheduleExpiryAlarm.
        alarms.cancel(voucher, "de.dorrito.mall.receiver.NOTIFICATION_VOUCHER_EXPIRE", alarmId);
    }

    // returns null when no alarm is to be scheduled
    public h nextAlarmTime(Date expiryDate, h now) {
        h dateTime = h.a(f_2.b(expiryDate.getTime()), r.a());
        h alarm = null;
        long maxDaysPrior = 6;

        if (!now.e().equals(dateTime.e()) && !dateTime.c(now)) {
            long daysTillExpiry = org.a.a.d.b_2.DAYS.a(now, dateTime);

            if (now.b() >= 13) {
                if (daysTillExpiry == 0) return null;

                // From a b() value of 13 on, the count is lowered by one before the cap, so 7
                // becomes 6 and 1 becomes 0.
                daysTillExpiry = daysTillExpiry - 1;
            }

            // Caps the offset at maxDaysPrior, so a count of 10 gives 6 and a count of 3 stays 3.
            daysTillExpiry = daysTillExpiry <= maxDaysPrior ? daysTillExpiry : maxDaysPrior;
            alarm = dateTime.f(daysTillExpiry).c(0).b(0).a(13);
        }

        return alarm;
    }
}
