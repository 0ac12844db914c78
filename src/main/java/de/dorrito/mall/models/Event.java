/*
 * Event form of the news/event model. It adds a start and an end date to the fields kept by
 * AbstractNewsEvent, and it acts as a limited teaser that expires one day after its end date. It
 * can be built from a persisted NewsEventItem, from only an id, or from a Parcel. Parceling writes
 * the parent's fields first, then the two dates as epoch milliseconds, with -1 for a null date.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.dorrito.mall.greendao.NewsEventItem;

import java.util.Calendar;
import java.util.Date;

public class Event extends AbstractNewsEvent implements LimitedTeasable {
    @SerializedName("date_from")
    private Date mDateFrom;
    @SerializedName("date_to")
    private Date mDateTo;

    /**
     * Passes the shared fields to the parent and keeps only the two dates itself;
     * fromNewsEventItem is the caller.
     */
    private Event(
        int id, int centerId, String headline, String description, String content,
        Date dateCreation, String image, String type, Date dateFrom,
        Date dateTo, boolean isBookmarked
    ) {
        super(
            id,
            centerId,
            headline,
            description,
            content,
            dateCreation,
            image,
            type,
            isBookmarked
        );

        mDateFrom = dateFrom;
        mDateTo = dateTo;
    }

    /**
     * The parent constructor must read first, because writeToParcel writes the parent's fields
     * before the dates.
     */
    protected Event(Parcel source) {
        super(source);

        // -1 marks a missing date
        long mDateFromMillis = source.readLong();
        mDateFrom = mDateFromMillis == -1 ? null : new Date(mDateFromMillis);

        long mDateToMillis = source.readLong();
        mDateTo = mDateToMillis == -1 ? null : new Date(mDateToMillis);
    }

    public static Event fromNewsEventItem(NewsEventItem newsEventItem) {
        // Unboxing a null id or center id throws. The type is always "event" and the event is always
        // bookmarked.
        return new Event(
            newsEventItem.getNewsEventId().intValue(),
            newsEventItem.getCenterId().intValue(),
            newsEventItem.getHeadline(),
            newsEventItem.getDescription(),
            newsEventItem.getContent(),
            newsEventItem.getDateCreation(),
            newsEventItem.getImageUrl(),
            "event",
            newsEventItem.getDateFrom(),
            newsEventItem.getDateTo(),
            true
        );
    }

    /**
     * Placeholder with only the id set: center id 0, empty texts and type, creation time now, not
     * bookmarked, and both dates null.
     */
    public Event(int id) {
        super(id, 0, "", "", "", new Date(), "", "", false);
    }

    public Date getDateFrom() {
        return mDateFrom;
    }

    public Date getDateTo() {
        return mDateTo;
    }

    public void setDateFrom(Date dateFrom) {
        mDateFrom = dateFrom;
    }

    public void setDateTo(Date dateTo) {
        mDateTo = dateTo;
    }

    @Override
    public String getType() {
        return "event";
    }

    /**
     * Returns the content text in place of the stored description.
     */
    @Override
    public String getDescription() {
        return getContent();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // -1 stands for a null date, and the Parcel constructor maps it back to null.
        dest.writeLong(mDateFrom != null ? mDateFrom.getTime() : -1);
        dest.writeLong(mDateTo != null ? mDateTo.getTime() : -1);
    }

    @Override
    public int getTeaserType() {
        return 4;
    }

    @Override
    public boolean isSameType(Teasable otherTeaser) {
        // Any teaser that reports the same teaser type number counts as the same type, whatever
        // its class.
        return getTeaserType() == otherTeaser.getTeaserType();
    }

    /**
     * Needs a non-null end date, because Calendar.setTime rejects null. Adding one DAY_OF_MONTH
     * rolls over month ends: an end at 18:00 on a month's last day gives 18:00 on the next month's
     * first day, in the default time zone.
     */
    @Override
    public Date getExpiryDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDateTo());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
