/*
 * Value object for a gift card wrap with an id, a title, a price and an image URL. It is filled
 * from JSON by Gson, converted from a persisted GiftCardEntity, or restored from a Parcel.
 * Equality and hashing cover all four fields, so two instances with the same data are
 * interchangeable as map keys or in sets.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.dorrito.mall.greendao.GiftCardEntity;

public class GiftCardWrap implements Parcelable {
    @SerializedName("id")
    private int mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("price")
    private float mPrice;
    @SerializedName("image")
    private String mImageUrl;

    public GiftCardWrap(int id, String title, float price, String imageUrl) {
        mId = id;
        mTitle = title;
        mPrice = price;
        mImageUrl = imageUrl;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public float getPrice() {
        return mPrice;
    }

    /**
     * Unboxes the entity's id and price, so a null in either throws a NullPointerException. The
     * title and image URL are passed through unchanged, nulls included.
     */
    public static GiftCardWrap generateGiftCardWrapFromPersistedItem(GiftCardEntity persistedGiftCardWrap) {
        return new GiftCardWrap(
            persistedGiftCardWrap.getId().intValue(),
            persistedGiftCardWrap.getTitle(),
            persistedGiftCardWrap.getPrice().floatValue(),
            persistedGiftCardWrap.getImageUrl()
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GiftCardWrap that = (GiftCardWrap) o;

        if (mId != that.mId) return false;
        // Float.compare is used in place of ==, so two NaN prices count as equal while 0.0 and
        // -0.0 do not.
        if (Float.compare(that.mPrice, mPrice) != 0) return false;
        if (mTitle != null ? !mTitle.equals(that.mTitle) : that.mTitle != null) return false;
        return mImageUrl != null ? mImageUrl.equals(that.mImageUrl) : that.mImageUrl == null;
    }

    @Override
    public int hashCode() {
        int result = mId;
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        // -0.0f compares equal to +0.0f here, so it hashes to 0 just as +0.0f does. equals treats
        // the two as different, which is allowed, since unequal objects may share a hash.
        result = 31 * result + (mPrice != +0.0f ? Float.floatToIntBits(mPrice) : 0);
        result = 31 * result + (mImageUrl != null ? mImageUrl.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order that the Parcel constructor reads.
        dest.writeInt(this.mId);
        dest.writeString(this.mTitle);
        dest.writeFloat(this.mPrice);
        dest.writeString(this.mImageUrl);
    }

    protected GiftCardWrap(Parcel in) {
        this.mId = in.readInt();
        this.mTitle = in.readString();
        this.mPrice = in.readFloat();
        this.mImageUrl = in.readString();
    }

    public static final Parcelable.Creator<GiftCardWrap> CREATOR = new Parcelable.Creator<GiftCardWrap>() {
        @Override
        public GiftCardWrap createFromParcel(Parcel source) {
            return new GiftCardWrap(source);
        }

        @Override
        public GiftCardWrap[] newArray(int size) {
            return new GiftCardWrap[size];
        }
    };
}
