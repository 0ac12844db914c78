/*
 * Decides whether two moments fall on the same calendar day, using the device's default time zone.
 */
package de.dorrito.mall.helpers;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import java.util.Calendar;
import java.util.Date;

/**
 * Compares dates by calendar day in the device's time zone.
 */
public final class DateRangeHelper {
    private DateRangeHelper() {
    }

    public static boolean isSameDay(LocalDateTime dateTime, Instant instant) {
        // The LocalDateTime is used as it stands, with no zone. Only the instant is moved into the
        // default zone before the dates are compared.
        return dateTime.toLocalDate().equals(LocalDateTime.ofInstant(instant, ZoneId.systemDefault()).toLocalDate());
    }

    public static boolean isSameDay(Date first, Date second) {
        final Calendar a = Calendar.getInstance();
        a.setTime(first);
        final Calendar b = Calendar.getInstance();
        b.setTime(second);
        // Year and day of year must both match, so 1 March in two different years counts as
        // different days.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
