package de.dorrito.mall.helpers;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices are sent and shown with two decimals.
 */
public final class PriceUtils {
    private PriceUtils() {
    }

    public static BigDecimal roundPrice(BigDecimal price) {
        return price == null ? null : price.setScale(2, RoundingMode.HALF_UP);
    }
}
