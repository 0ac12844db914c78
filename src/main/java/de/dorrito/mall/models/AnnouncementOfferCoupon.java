/*
 * Coupon offer announcement holding an asset id; getType returns offerCoupon, the same string that
 * CouponOfferFilter tests on Offer items.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AnnouncementOfferCoupon extends Announcement {

    @SerializedName("assetId")
    private int mAssetId;

    /**
     * Reads the inherited image before the id, matching the order in writeToParcel.
     */
    protected AnnouncementOfferCoupon(Parcel in) {
        super(in);
        mAssetId = in.readInt();
    }

    public int getAssetId() {
        return mAssetId;
    }

    @Override
    public String getType() {
        return TYPE_OFFER_COUPON;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mAssetId);
    }

    public static final Parcelable.Creator<AnnouncementOfferCoupon> CREATOR
        = new Parcelable.Creator<AnnouncementOfferCoupon>() {

        @Override
        public AnnouncementOfferCoupon createFromParcel(Parcel source) {
            return new AnnouncementOfferCoupon(source);
        }

        @Override
        public AnnouncementOfferCoupon[] newArray(int size) {
            return new AnnouncementOfferCoupon[size];
        }
    };
}
