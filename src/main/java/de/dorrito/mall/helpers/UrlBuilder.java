/*
 * Produces URL path and query fragments for titles, dates, campaigns and offers. Titles go through
 * sanitizeForUrl first. Every builder returns null when the context is null or its main input is
 * missing, so callers must check for null.
 */
package de.dorrito.mall.helpers;

import android.content.Context;
import android.text.TextUtils;

import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.OfferType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class UrlBuilder {

    /**
     * Null and empty input come back unchanged. Otherwise it removes every character other than
     * ASCII letters, digits, underscore and whitespace, then turns each whitespace character into
     * a hyphen. Summer Sale! 50% becomes Summer-Sale-50, two spaces become two hyphens, and
     * letters such as ü are dropped.
     */
    public static String sanitizeForUrl(final String string) {
        String sanitized = string;
        if (!TextUtils.isEmpty(string)) {
            sanitized = string.replaceAll("[^\\w\\s]", "");
            sanitized = sanitized.replaceAll("[\\s]", "-");
        }
        return sanitized;
    }

    public static String buildDatedUrl(final Context context, final String title) {
        String urlPath = null;
        if (context != null && !TextUtils.isEmpty(title)) {
            // Locale.US keeps the eight-digit date in ASCII digits whatever the device locale, so
            // a title of New Shop yields New-Shop/ followed by the yyyyMMdd date.
            final SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("yyyyMMdd", Locale.US);
            final Date currentDate = Calendar.getInstance().getTime();
            final String dateString = simpleDateFormat.format(currentDate);
            final Locale locale = context.getResources().getConfiguration().locale;
            urlPath = String.format(locale, "%1$s/%2$s", UrlBuilder.sanitizeForUrl(title), dateString);
        }

        return urlPath;
    }

    public static String buildCampaignQuery(final Context context, final int campaignId) {
        String query = null;
        // A campaign id of 0 counts as absent and gives null; an id of 17 gives campaignid=17.
        if (context != null && campaignId != 0) {
            final Locale locale = context.getResources().getConfiguration().locale;
            query = String.format(locale, "campaignid=%1$s", campaignId);
        }
        return query;
    }

    public static String buildOfferUrl(final Context context, final Offer offerItem) {
        String urlPath = null;
        if (context != null && offerItem != null) {
            final boolean usesEToken = OfferType.CLICK_AND_COLLECT == offerItem.getOfferType();
            final String tokenizedUrl;

            // Click-and-collect offers are addressed by productid, all others by offerid, so a
            // normal offer titled Red Shoes with id 9 gives Red-Shoes/offerid=9. A null title
            // passes through sanitizeForUrl unchanged and is formatted as the text null.
            if (usesEToken) {
                tokenizedUrl = "%1$s/productid=%2$s";
            } else {
                tokenizedUrl = "%1$s/offerid=%2$s";
            }

            final Locale locale = context.getResources().getConfiguration().locale;
            urlPath = String.format(locale, tokenizedUrl,
                    UrlBuilder.sanitizeForUrl(offerItem.getTitle()),
                    offerItem.getId());
        }

        return urlPath;
    }
}
