/*
 * Models a listed item built from one long constructor. It exposes its strings and ids through
 * getters and overrides BaseItem methods for title, image, offer type, data type, expiry and
 * publication date. Three short-date strings are computed from the raw date fields on first
 * request and cached. getExpiryDate picks one raw date by a fixed priority and parses it to
 * milliseconds.
 */
package de.dorrito.mall.models;

import android.text.TextUtils;

import de.shared.library.core.logging.AppLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

@Deprecated
public final class ProductItem extends BaseItem {

    private final String teaser;
    private final String teaser2;
    private final String title;
    private final int shop_id;
    private final int center_id;
    private final int option_id;
    private final String editor;
    private final int editor_id;
    private final String image;
    private final String start_date;
    private final String expiry_date;
    private final String update_date;
    private final String create_date;
    private final int category_id;
    private final String category;
    private final String shop;
    private final String type;
    private final String headline;
    private final String description;
    private final String date_from;
    private final String date_to;
    private final String date;

    private final int campaign_id;

    /**
     * These start null and are filled by the matching getter; null means either not yet computed
     * or a source date that is not valid.
     */
    private String date_from_short = null;
    private String date_to_short = null;
    private String date_short = null;


    /**
     * Several arguments are stored under other names: image_url goes to image, date_to to
     * expiry_date, date_to_short to date_to and date_short to date. mId belongs to the BaseItem
     * side.
     */
    public ProductItem(int id, String teaser, String teaser2, String title, int shop_id, int center_id, int option_id, String editor, int editor_id, String image_url, String start_date, String date_to, String update_date, String create_date, int category_id, String category, String shop, String type, String headline, String description, String date_from, String date_to_short, String date_short, int campaign_id) {
        super();
        this.mId = id;
        this.teaser = teaser;
        this.teaser2 = teaser2;
        this.title = title;
        this.shop_id = shop_id;
        this.center_id = center_id;
        this.option_id = option_id;
        this.campaign_id = campaign_id;
        this.editor = editor;
        this.editor_id = editor_id;
        this.image = image_url;
        this.start_date = start_date;
        this.expiry_date = date_to;
        this.update_date = update_date;
        this.create_date = create_date;
        this.category_id = category_id;
        this.category = category;
        this.shop = shop;
        this.type = type;
        this.headline = headline;
        this.description = description;
        this.date_from = date_from;
        this.date_to = date_to_short;
        this.date = date_short;
    }

    public String getTeaser() {
        return teaser;
    }

    public String getTeaser2() {
        return teaser2;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public int getShop_id() {
        return shop_id;
    }

    public int getCenter_id() {
        return center_id;
    }

    @Override
    public OfferType getOfferType() {
        return OfferType.fromValue(option_id);
    }

    @Override
    public String getImage() {
        return image;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public String getCreate_date() {
        return create_date;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory() {
        return category;
    }

    public String getShop() {
        // Falls back to editor when shop is null or empty, since TextUtils.isEmpty treats both
        // alike.
        return !TextUtils.isEmpty(shop) ? shop : editor;
    }

    public String getType() {
        return type;
    }

    public String getHeadline() {
        return headline;
    }

    public String getDescription() {
        return description;
    }

    public String getDate_from() {
        return date_from;
    }

    public String getDate_to() {
        return date_to;
    }

    public String getDate() {
        return date;
    }

    public String getEditor() {
        return editor;
    }

    public int getOption_id() {
        return option_id;
    }

    @Override
    public ProductDataType getProductDataType() {
        // A null type defaults to OFFER, but a non-null type that matches no key gives null from
        // fromString.
        return ((getType() != null) ? ProductDataType.fromString(getType()) : ProductDataType.OFFER);
    }

    public String getDate_from_short() {
        // Computes the short form once and caches it; while isValid rejects date_from, nothing is
        // cached and null is returned.
        if (isValid(date_from) && date_from_short == null) {
            date_from_short = toShortDate(date_from);
        }
        return date_from_short;
    }

    public String getDate_to_short() {
        if (isValid(date_to) && date_to_short == null) {
            date_to_short = toShortDate(date_to);
        }
        return date_to_short;
    }

    public String getDate_short() {
        if (isValid(date) && date_short == null) {
            date_short = toShortDate(date);
        }
        return date_short;
    }


    @Override
    public long getExpiryDate() {
        // Priority is date, then expiry_date, then date_to; only expiry_date is parsed with the
        // pattern that includes the time, and the other two use day.month.year.
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

        String ed;
        if (isValid(date)) {
            ed = this.date;
        } else if (isValid(expiry_date)) {
            ed = expiry_date;
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        } else if (isValid(date_to)) {
            ed = date_to;
        } else {
            // An empty string makes parse throw ParseException, so the method then logs and
            // returns 0.
            ed = "";
        }

        // Stays 0 when parsing fails, and callers get that back instead of an exception; parsing
        // uses the device's default locale and time zone.
        long millis = 0;
        try {
            millis = df.parse(ed).getTime();
        } catch (ParseException e) {
            AppLog.d("DOProductitem : Could not convert " + ed + " to milliseconds. " + e.getMessage());
        }
        return millis;
    }

    @Override
    public String getPublicationDate() {
        return getStart_date();
    }

    @Override
    public String toString() {
        return title;
    }

    public int getCampaign_id() {
        return campaign_id;
    }
}
