/*
 * Holds a news or event item whose fields Gson maps from the JSON keys named in SerializedName,
 * and carries it between Android components as a Parcel. Subclasses call the Parcel constructor,
 * which reads fields in exactly the order writeToParcel writes them. The bookmark flag is the only
 * field with a setter, so it is the one value that can change after construction.
 */
package de.dorrito.mall.models;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import de.dorrito.mall.viewmodels.ViewItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public abstract class AbstractNewsEvent extends ViewItem implements DetailTeasable {

    /**
     * These are the intended values of mType, but neither constructor checks them, so any other
     * string passes through getType unchanged.
     */
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_EVENT = "event";

    /**
     * Kept only in source, so this annotation marks intended values for tools and nothing checks
     * it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    @SerializedName("id")
    protected int mId;

    @SerializedName("center_id")
    protected int mCenterId;

    @SerializedName("headline")
    protected String mHeadline;

    @SerializedName("description")
    protected String mDescription;

    @SerializedName("content")
    protected String mContent;

    @SerializedName("date_creation")
    protected Date mDateCreation;

    @SerializedName("image")
    protected String mImage;

    @SerializedName("type")
    protected String mType;

    /**
     * Has no SerializedName key; it is set by the constructor or setBookmarked and crosses parcels
     * as a single byte.
     */
    private boolean mBookmarked;

    protected AbstractNewsEvent(
        int id,
        int centerId,
        String headline,
        String description,
        String content,
        Date dateCreation,
        String image,
        @Type String type,
        boolean isBookmarked) {

        mId = id;
        mCenterId = centerId;
        mHeadline = headline;
        mDescription = description;
        mContent = content;
        mDateCreation = dateCreation;
        mImage = image;
        mType = type;
        mBookmarked = isBookmarked;
    }

    /**
     * Reads int, int, three strings, a long, two strings and a byte, the order writeToParcel uses;
     * a field added on one side only makes every later read pick up shifted values.
     */
    protected AbstractNewsEvent(Parcel in) {
        mId = in.readInt();
        mCenterId = in.readInt();
        mHeadline = in.readString();
        mDescription = in.readString();
        mContent = in.readString();

        // A stored -1 stands for a null date, so a missing creation date survives the round trip.
        long dateMillis = in.readLong();
        mDateCreation = dateMillis == -1 ? null : new Date(dateMillis);

        mImage = in.readString();
        mType = in.readString();
        mBookmarked = in.readByte() != 0;
    }

    public int getCenterId() {
        return mCenterId;
    }

    public String getHeadline() {
        return mHeadline;
    }

    @Override
    public int getId() {
        return mId;
    }

    public String getContent() {
        return mContent;
    }

    public Date getDateCreation() {
        return mDateCreation;
    }

    @Type
    public String getType() {
        return mType;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    /**
     * Fixed answers: every news or event item reports itself bookmarkable and not likable.
     */
    @Override
    public boolean isLikable() {
        return false;
    }

    @Override
    public boolean isBookmarkable() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getImageUrl() {
        return mImage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mCenterId);
        dest.writeString(mHeadline);
        dest.writeString(mDescription);
        dest.writeString(mContent);
        // Writes the -1 sentinel that the Parcel constructor turns back into null.
        dest.writeLong(mDateCreation != null ? mDateCreation.getTime() : -1);
        dest.writeString(mImage);
        dest.writeString(mType);
        dest.writeByte((byte) (mBookmarked ? 1 : 0));
    }

    /**
     * Returns the same field as getHeadline.
     */
    @Override
    public String getTitle() {
        return mHeadline;
    }

    @Override
    public boolean isBookmarked() {
        return mBookmarked;
    }

    @Override
    public void setBookmarked(boolean bookmarked) {
        mBookmarked = bookmarked;
    }
}
