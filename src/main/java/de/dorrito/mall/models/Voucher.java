/*
 * Holds one voucher as the API sends it. Gson fills the fields from the JSON keys named in
 * @SerializedName. The class also travels through Android Parcels and presents itself as a teaser
 * item through the Teasable methods. writeToParcel and the Parcel constructor must list the fields
 * in the same order, because Parcel reads are positional. Equality and hashing cover the three
 * ids, the texts, the image and the dates, but not the active, availability, points, center, level
 * or type fields. Vouchers can be neither liked nor bookmarked.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.dorrito.mall.viewmodels.ViewItem;

import java.util.Date;

public class Voucher extends ViewItem implements Teasable {

    @SerializedName("id")
    private int mId;
    @SerializedName("user_id")
    private int mUserId;
    @SerializedName("voucher_id")
    private int mVoucherId;
    @SerializedName("create_date")
    private Date mCreateDate;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("invalidation_date")
    private Date mInvalidationDate;
    @SerializedName("expiry_date")
    private Date mExpiryDate;
    @SerializedName("active")
    private int mActive;
    @SerializedName("availability")
    private int mAvailability;
    @SerializedName("points")
    private int mPoints;
    @SerializedName("center_id")
    private int mCenterId;
    @SerializedName("level")
    private int mLevel;
    @SerializedName("type")
    private String mType;
    @SerializedName("image")
    private String mImageUrl;

    /**
     * Android looks up this static CREATOR to rebuild vouchers from a Parcel. It delegates to the
     * Parcel constructor and allocates typed arrays when several vouchers are unparcelled at once.
     */
    public static final Parcelable.Creator<Voucher> CREATOR = new Parcelable.Creator<Voucher>() {
        public Voucher createFromParcel(Parcel source) {
            return new Voucher(source);
        }

        public Voucher[] newArray(int size) {
            return new Voucher[size];
        }
    };

    /**
     * Sets only the ids, texts and dates. For objects built here, active, availability, points,
     * center id and level stay 0, and type and image URL stay null.
     */
    Voucher(int id, int userId, int voucherId, Date createDate, String description, String title, Date invalidationDate, Date expiryDate) {
        mId = id;
        mUserId = userId;
        mVoucherId = voucherId;
        mCreateDate = createDate;
        mDescription = description;
        mTitle = title;
        mInvalidationDate = invalidationDate;
        mExpiryDate = expiryDate;
    }

    @Override
    public int getTeaserType() {
        // teaser type id of vouchers
        return 9;
    }

    @Override
    public boolean isLikable() {
        return false;
    }

    @Override
    public boolean isBookmarkable() {
        return false;
    }

    /**
     * Ignores the flag, so isBookmarked keeps returning false whatever is passed here; this
     * matches isBookmarkable reporting false.
     */
    @Override
    public void setBookmarked(boolean isBookmarked) {

    }

    @Override
    public boolean isBookmarked() {
        return false;
    }

    @Override
    public int getId() {
        return mId;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * Two teasers count as the same type when their teaser type ids match, so any Teasable that
     * also returns 9 matches a voucher. A null argument throws NullPointerException.
     */
    @Override
    public boolean isSameType(Teasable t) {
        return getTeaserType() == t.getTeaserType();
    }

    public Date getInvalidationDate() {
        return mInvalidationDate;
    }

    public Date getExpiryDate() {
        return mExpiryDate;
    }

    public Date getCreateDate() {
        return mCreateDate;
    }

    public int getVoucherId() {
        return mVoucherId;
    }

    /**
     * The "active" value is kept as the int from the JSON and returned unconverted.
     */
    public int getActive() {
        return mActive;
    }

    public int getAvailability() {
        return mAvailability;
    }

    public int getPoints() {
        return mPoints;
    }

    public String getType() {
        return mType;
    }

    public int getCenterId() {
        return mCenterId;
    }

    public int getLevel() {
        return mLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here must mirror a read at the same position in the Parcel constructor. A new
        // field has to be added at the same place in both methods. Dates go through
        // writeSerializable and strings through writeString.
        dest.writeInt(this.mId);
        dest.writeInt(this.mUserId);
        dest.writeInt(this.mVoucherId);
        dest.writeSerializable(this.mCreateDate);
        dest.writeString(this.mDescription);
        dest.writeString(this.mTitle);
        dest.writeSerializable(this.mInvalidationDate);
        dest.writeSerializable(this.mExpiryDate);
        dest.writeInt(this.mActive);
        dest.writeInt(this.mAvailability);
        dest.writeInt(this.mPoints);
        dest.writeInt(this.mCenterId);
        dest.writeInt(this.mLevel);
        dest.writeString(this.mType);
        dest.writeString(this.mImageUrl);
    }

    protected Voucher(Parcel in) {
        this.mId = in.readInt();
        this.mUserId = in.readInt();
        this.mVoucherId = in.readInt();
        // readSerializable returns Object, so each date is cast back; the cast holds because
        // writeToParcel wrote Date values at exactly these positions.
        this.mCreateDate = (Date) in.readSerializable();
        this.mDescription = in.readString();
        this.mTitle = in.readString();
        this.mInvalidationDate = (Date) in.readSerializable();
        this.mExpiryDate = (Date) in.readSerializable();
        this.mActive = in.readInt();
        this.mAvailability = in.readInt();
        this.mPoints = in.readInt();
        this.mCenterId = in.readInt();
        this.mLevel = in.readInt();
        this.mType = in.readString();
        this.mImageUrl = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only objects of the exact same runtime class can be equal, so a subclass instance never
        // equals a plain Voucher.
        if (o == null || getClass() != o.getClass()) return false;

        Voucher voucher = (Voucher) o;

        // Compares the three ids first, then six nullable fields where two nulls count as equal.
        // Two vouchers that differ only in active, availability, points, center id, level or type
        // still compare equal.
        if (mId != voucher.mId) return false;
        if (mUserId != voucher.mUserId) return false;
        if (mVoucherId != voucher.mVoucherId) return false;
        if (mCreateDate != null ? !mCreateDate.equals(voucher.mCreateDate) : voucher.mCreateDate != null)
            return false;
        if (mDescription != null ? !mDescription.equals(voucher.mDescription) : voucher.mDescription != null)
            return false;
        if (mTitle != null ? !mTitle.equals(voucher.mTitle) : voucher.mTitle != null)
            return false;
        if (mImageUrl != null ? !mImageUrl.equals(voucher.mImageUrl) : voucher.mImageUrl != null)
            return false;
        if (mExpiryDate != null ? !mExpiryDate.equals(voucher.mExpiryDate) : voucher.mExpiryDate != null)
            return false;
        return mInvalidationDate != null ? mInvalidationDate.equals(voucher.mInvalidationDate) : voucher.mInvalidationDate == null;

    }

    @Override
    public int hashCode() {
        // Combines the same nine fields that equals checks, in a different order, so equal
        // vouchers always hash alike. Example: id 1, user 2 and voucher id 3 give 1, then
        // 31*1+2=33, then 31*33+3=1026. Each null field after that multiplies the result by 31 and
        // adds 0. Int arithmetic wraps on overflow.
        int result = mId;
        result = 31 * result + mUserId;
        result = 31 * result + mVoucherId;
        result = 31 * result + (mImageUrl != null ? mImageUrl.hashCode() : 0);
        result = 31 * result + (mCreateDate != null ? mCreateDate.hashCode() : 0);
        result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (mInvalidationDate != null ? mInvalidationDate.hashCode() : 0);
        result = 31 * result + (mExpiryDate != null ? mExpiryDate.hashCode() : 0);
        return result;
    }
}
