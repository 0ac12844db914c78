/*
 * Holds the detail of a news item or event as Gson maps it from the annotated fields, keeping
 * every date as a raw string. Short display dates are derived from those strings on first request
 * and then cached. getDateToShow picks a date range or a single date by kind, and getExpiryDate
 * parses the single date or the end date into the inherited expiry timestamp. The kind comes from
 * the type enum through ProductDataType.fromType.
 */
package de.dorrito.mall.models;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import de.dorrito.mall.adapters.NewsEventTypeAdapter;

import timber.log.Timber;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class NewsEventDetail extends BaseItem {

    @SerializedName("headline")
    private String mHeadline;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("date_from")
    private String mDateFrom;

    @SerializedName("date_to")
    private String mDateTo;

    @SerializedName("date")
    private String mDate;

    /**
     * Has no SerializedName, so Gson matches it only by its field name; otherwise setCreationDate
     * fills it.
     */
    private String mCreationDate;

    @SerializedName("image")
    private String mImage;

    @SerializedName("content")
    private String mContent;

    @SerializedName("type")
    private NewsEventType mType;

    /**
     * Caches for the short dates; null means the value is not yet computed or the raw string
     * failed isValid.
     */
    private String mDateFromShort = null;
    private String mDateToShort = null;
    private String mDateShort = null;

    public NewsEventDetail() {

    }

    public String getHeadline() {
        return mHeadline;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDateFrom() {
        return mDateFrom;
    }

    public String getDateTo() {
        return mDateTo;
    }

    public String getDate() {
        return mDate;
    }

    public NewsEventType getType() {
        return mType;
    }

    public void setType(final NewsEventType type) {
        this.mType = type;
    }

    public String getContent() {
        return mContent;
    }

    public String getDateToShow() {
        // Events show start and end short dates joined by a dash, everything else the single short
        // date; a null short form is concatenated as the text null.
        return isEvent() ? getDateFromShort() + " - " + getDateToShort() : getDateShort();
    }

    public String getEventDate() {
        return getDateFrom() + " - " + getDateTo();
    }

    public boolean isEvent() {
        // The kind is derived from mType on every call, so setType changes it at once.
        return getProductDataType().equals(ProductDataType.EVENT);
    }

    public boolean isNews() {
        return getProductDataType().equals(ProductDataType.NEWS);
    }

    @Override
    public void setId(final int id) {
        mId = id;
    }

    public void setHeadline(final String headline) {
        mHeadline = headline;
    }

    public void setDescription(final String description) {
        mDescription = description;
    }

    public void setDateFrom(final String dateFrom) {
        mDateFrom = dateFrom;
    }

    public void setDateTo(final String dateTo) {
        mDateTo = dateTo;
    }

    public void setImage(final String image) {
        mImage = image;
    }

    public void setContent(final String content) {
        mContent = content;
    }

    public void setDate(final String date) {
        mDate = date;
    }

    @Override
    public ProductDataType getProductDataType() {
        return ProductDataType.fromType(getType());
    }

    public String getDateFromShort() {

        // Computes once, and only when the raw string passes isValid; while it fails, each call
        // retries and returns null.
        if (isValid(mDateFrom) && mDateFromShort == null) {
            mDateFromShort = toShortDate(mDateFrom);
        }
        return mDateFromShort;
    }

    public String getDateToShort() {

        if (isValid(mDateTo) && mDateToShort == null) {
            mDateToShort = toShortDate(mDateTo);
        }
        return mDateToShort;
    }

    public String getDateShort() {

        if (isValid(mDate) && mDateShort == null) {
            mDateShort = toShortDate(mDate);
        }
        return mDateShort;
    }

    /**
     * Parses the date (or else the end date) into the inherited expiryDate field and returns it.
     */
    @Override
    public long getExpiryDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // Takes the single date if it is non-empty, otherwise the end date; with neither, the
        // empty string is parsed and fails.
        String dateString = "";
        if (mDate != null && mDate.length() > 0) {
            dateString = mDate;
        } else if (mDateTo != null && mDateTo.length() > 0) {
            dateString = mDateTo;
        }
        try {
            // The pattern is day.month.year with no time, so the result is midnight in the default
            // time zone; the field is overwritten on each successful call.
            expiryDate = dateFormat.parse(dateString).getTime();
        } catch (ParseException e) {
            Timber.e(e, "DONewsEventsItem : Could not convert %s to milliseconds. %s", dateString, e
                    .getMessage());
        }
        return expiryDate;
    }

    @Override
    public String getTitle() {
        return getHeadline();
    }

    @Override
    public OfferType getOfferType() {
        return OfferType.UNKNOWN;
    }

    @Override
    public String getPublicationDate() {
        // Returns the raw date string, not a parsed or shortened form.
        return getDate();
    }

    @Override
    public String getImage() {
        return mImage;
    }

    public String getCreateDate() {
        return mCreationDate;
    }

    public void setCreationDate(final String creationDate) {
        this.mCreationDate = creationDate;
    }

    /**
     * Gson reads this enum through NewsEventTypeAdapter instead of its default name matching.
     */
    @JsonAdapter(NewsEventTypeAdapter.class)
    public enum NewsEventType {
        EVENT,
        NEWS,
        UNKNOWN
    }
}
