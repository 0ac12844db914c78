package de.dorrito.mall.helpers;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

/**
 * Compares dates by calendar day in the device's time zone.
 */
public final class DateRangeHelper {
    private DateRangeHelper() {
    }

    public static boolean isSameDay(LocalDateTime dateTime, Instant instant) {
        return dateTime.toLocalDate().equals(LocalDateTime.ofInstant(instant, ZoneId.systemDefault()).toLocalDate());
    }
}
