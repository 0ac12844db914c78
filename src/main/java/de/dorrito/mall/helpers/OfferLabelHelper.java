package de.dorrito.mall.helpers;

import android.content.Context;

import de.dorrito.mall.R;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.OfferType;
import de.dorrito.mall.models.Price;

import de.dorrito.mall.data.BookmarkCache;
import de.dorrito.mall.viewmodels.ViewItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * The labels of offers: their prices and their type.
 */
public final class OfferLabelHelper {
    private OfferLabelHelper() {
    }

    public static String formatPrice(Context context, BigDecimal price) {
        return NumberFormat.getCurrencyInstance(Locale.GERMANY).format(price);
    }

    public static String formatPrice(Context context, Price price) {
        return formatPrice(context, price.getPrice());
    }

    /**
     * The offer's first price, "" when it has none.
     */
    public static String formatPrice(Context context, Offer offer) {
        final List<Price> prices = offer.getPrices();
        return prices != null && !prices.isEmpty() ? formatPrice(context, prices.get(0)) : "";
    }

    /**
     * The price of an offer, or its lowest price after "from" when it has several.
     */
    public static String getOfferLabel(Context context, Offer offer) {
        final List<Price> prices = offer.getPrices();
        if (prices == null || prices.size() < 2) {
            return formatPrice(context, offer);
        }
        BigDecimal lowest = prices.get(0).getPrice();
        for (Price price : prices) {
            lowest = lowest.min(price.getPrice());
        }
        return context.getString(R.string.offer_price_from, formatPrice(context, lowest));
    }

    /**
     * The badge of an offer type, "" for an unknown type.
     */
    public static String getOfferTypeLabel(Context context, OfferType offerType) {
        switch (offerType) {
            case TIP:
                return context.getString(R.string.offer_type_tip);
            case PERCENT:
                return context.getString(R.string.offer_type_percent);
            case SALE:
                return context.getString(R.string.offer_type_sale);
            case RARE:
                return context.getString(R.string.offer_type_rare);
            case APP_EXCLUSIVE:
                return context.getString(R.string.offer_type_app_exclusive);
            case CARD:
                return context.getString(R.string.offer_type_card);
            case CLICK_AND_COLLECT:
                return context.getString(R.string.feature_clickncollect_title);
            case LIMITED:
                return context.getString(R.string.offer_type_limited);
            default:
                return "";
        }
    }

    /**
     * The offers as the cache knows them: with the user's rating, and marked redeemed where the
     * user redeemed their coupon, or all of them when allRedeemed is set.
     */
    public static Collection<? extends ViewItem> applyLabels(List<Offer> offers, BookmarkCache cache, boolean allRedeemed) {
        final List<Offer> labelled = new ArrayList<>();
        for (Offer offer : offers) {
            labelled.add(offer.newInstanceWithRatingAndCouponState(cache.getBookmarkCount(offer.getId()),
                    allRedeemed || cache.hasCoupon(offer.getId()) || offer.isCouponRedeemed()));
        }
        return labelled;
    }
}
