package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.dorrito.mall.greendao.NewsEventItem;

import java.util.Date;

/**
 * Model for a News
 */
public class News extends AbstractNewsEvent {
    @SerializedName("date")
    private Date mDate;

    private News(final int id,
                 final int centerId,
                 final String headline,
                 final String content,
                 final String description,
                 final Date publicationDate,
                 final String image,
                 final String type,
                 final Date date,
                 final boolean bookmarked) {
        super(id, centerId, headline, description, content, publicationDate, image, type, bookmarked);
        this.mDate = date;
    }

    protected News(final Parcel source) {
        super(source);
        // -1 is the marker written for a missing date and is read back as null. It must match
        // writeToParcel.
        final long dateAsLong = source.readLong();
        this.mDate = dateAsLong == -1 ? null : new Date(dateAsLong);
    }

    /**
     * Return a News instance from an database entry
     *
     * @param news A news instance out of the database
     * @return The mapped news object
     */
    public static News fromNewsEventItem(final NewsEventItem news) {
        // Unboxing the ids with intValue throws a NullPointerException if the database entry has
        // no id or center id. Entries loaded this way are always marked bookmarked.
        return new News(news.getNewsEventId().intValue(), news.getCenterId().intValue(), news.getHeadline(), news.getContent(),
                news.getDescription(), news.getDateCreation(), news.getImageUrl(), "news", news.getDate(), true);
    }

    public News(final int centerId) {
        // No date is set here, so getDate returns null and writeToParcel writes the -1 marker.
        super(0, centerId, "", "", "", new Date(), "", "", false);
    }

    /**
     * Get Date of News
     *
     * @return Date of News
     */
    public Date getDate() {
        return mDate;
    }

    /**
     * Set date of news
     *
     * @param date Date of News
     */
    public void setDate(final Date date) {
        this.mDate = date;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getType() {
        return "news";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescription() {
        // The description field is not used. The content is returned instead.
        return getContent();
    }

    @Override
    public int getTeaserType() {
        return 3;
    }

    @Override
    public boolean isSameType(final Teasable teasable) {
        // Matches only other teasers of type 3.
        return teasable.getTeaserType() == getTeaserType();
    }

    // Parcelable Part
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // A null date is written as -1, because a Parcel long cannot hold null.
        dest.writeLong(this.mDate != null ? this.mDate.getTime() : -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
        @Override
        public News createFromParcel(final Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(final int size) {
            return new News[size];
        }
    };
}
