/*
 * Models one shop of a center, filled by Gson from the JSON keys in the field annotations and
 * passed between Android components as a Parcelable. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, so both must change together. As a Teasable it
 * reports the fixed type 6, and it is neither likable nor bookmarkable. Equality and hashing use
 * only the id, center id and name.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.dorrito.mall.viewmodels.ViewItem;

import java.io.Serializable;
import java.util.List;

/**
 * A shop within a shopping center.
 */
public class Shop extends ViewItem implements Teasable, Serializable {
    private static final long serialVersionUID = 4421404615882249170L;
    @SerializedName("id")
    private int mId;

    @SerializedName("center_id")
    private int mCenterId;

    @SerializedName("external_shop_id")
    private String mExternalShopId;

    @SerializedName("name")
    private String mName;

    @SerializedName("categories")
    private String mCategories;

    @SerializedName("claim")
    private String mClaim;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("floors")
    private String mFloors;

    @SerializedName("logo")
    private String mLogo;

    @SerializedName("opening_times")
    private String mOpeningTimes;

    @SerializedName("phone")
    private String mPhone;

    @SerializedName("category_ids")
    private String mCategoryIds;

    @SerializedName("state_id")
    private int mStateId;

    /**
     * Gson fills this from the JSON key positions. It is parcelled last and rebuilt entry by entry
     * with CenterFloor.CREATOR.
     */
    @SerializedName("positions")
    private List<CenterFloor> mCenterFloorMaps;

    /**
     * ShopDetail overrides this with 7, so isSameType never treats a Shop and a ShopDetail as
     * alike.
     */
    @Override public int getTeaserType() {
        return 6;
    }

    /**
     * Bookmarking is off for shops: the flag is ignored and isBookmarked always answers false.
     */
    @Override public void setBookmarked(boolean isBookmarked) {
        // not implemented
    }

    @Override public boolean isLikable() {
        return false;
    }

    @Override public boolean isBookmarkable() {
        return false;
    }

    @Override public boolean isBookmarked() {
        return false;
    }

    public int getCenterId() {
        return mCenterId;
    }

    @Override public String getTitle() {
        return mName;
    }

    public String getExternalShopId() {
        return mExternalShopId;
    }

    @Override public String getImageUrl() {
        return mLogo;
    }

    /**
     * Only the type numbers are compared, so any two teasables that report the same number count
     * as the same kind, whatever their class.
     */
    @Override public boolean isSameType(Teasable other) {
        return this.getTeaserType() == other.getTeaserType();
    }

    public String getCategories() {
        return mCategories;
    }

    @Override
    public int getId() {
        return mId;
    }

    public String getClaim() {
        return mClaim;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getFloors() {
        return mFloors;
    }

    public String getOpeningTimes() {
        return mOpeningTimes;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getCategoryIds() {
        return mCategoryIds;
    }

    public int getStateId() {
        return mStateId;
    }

    public List<CenterFloor> getCenterFloor() {
        return mCenterFloorMaps;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes 3 ints, 10 strings and one typed list in a fixed order that the Parcel constructor
     * reads back slot for slot. ShopDetail appends its own fields after these, so inserting a
     * field here also shifts what ShopDetail reads.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mCenterId);
        dest.writeString(mExternalShopId);
        dest.writeString(mName);
        dest.writeString(mCategories);
        dest.writeString(mClaim);
        dest.writeString(mDescription);
        dest.writeString(mFloors);
        dest.writeString(mLogo);
        dest.writeString(mOpeningTimes);
        dest.writeString(mPhone);
        dest.writeString(mCategoryIds);
        dest.writeInt(mStateId);
        dest.writeTypedList(mCenterFloorMaps);
    }

    /**
     * Each read consumes the next slot, so a read order that differs from writeToParcel silently
     * puts values into the wrong fields.
     */
    protected Shop(Parcel in) {
        mId = in.readInt();
        mCenterId = in.readInt();
        mExternalShopId = in.readString();
        mName = in.readString();
        mCategories = in.readString();
        mClaim = in.readString();
        mDescription = in.readString();
        mFloors = in.readString();
        mLogo = in.readString();
        mOpeningTimes = in.readString();
        mPhone = in.readString();
        mCategoryIds = in.readString();
        mStateId = in.readInt();
        mCenterFloorMaps = in.createTypedArrayList(CenterFloor.CREATOR);
    }

    public static final Parcelable.Creator<Shop> CREATOR = new Parcelable.Creator<Shop>() {
        @Override
        public Shop createFromParcel(Parcel in) {
            return new Shop(in);
        }

        @Override
        public Shop[] newArray(int size) {
            return new Shop[size];
        }
    };

    /**
     * Using getClass instead of instanceof means a Shop never equals a ShopDetail, even with the
     * same id, center and name. All other fields are ignored.
     */
    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        Shop shop = (Shop) other;

        if (mId != shop.mId) return false;
        if (mCenterId != shop.mCenterId) return false;
        // Two null names count as equal.
        return mName != null ? mName.equals(shop.mName) : shop.mName == null;

    }

    /**
     * Uses the same three fields as equals, so equal shops hash equally. Example: id 1, center 2
     * and a null name give 31*1+2 = 33, then 31*33+0 = 1023.
     */
    @Override public int hashCode() {
        int result = mId;
        result = 31 * result + mCenterId;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        return result;
    }
}
