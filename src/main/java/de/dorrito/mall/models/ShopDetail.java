/*
 * Extends the shop model with an offer count and an offer list, read from the JSON keys
 * offer_count and offers. It exposes that list as its related offers and reports teaser type 7.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopDetail extends Shop implements OfferRelatable {
    /**
     * Taken from the JSON as sent. Nothing here keeps it in step with the size of mOffers, and
     * setOffers leaves it unchanged.
     */
    @SerializedName("offer_count")
    private int mCountOffers;

    @SerializedName("offers")
    private List<Offer> mOffers;

    public int getCountOffers() {
        return mCountOffers;
    }

    public List<Offer> getOffers() {
        return mOffers;
    }

    public void setOffers(List<Offer> offers) {
        mOffers = offers;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public int getTeaserType() {
        return 7;
    }

    @Override public boolean isSameType(Teasable other) {
        return this.getTeaserType() == other.getTeaserType();
    }

    /**
     * Parent fields go first, then the offer count, and offers last. The Parcel constructor reads
     * them back in that same order.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mCountOffers);
        dest.writeTypedList(mOffers);
    }

    /**
     * Shop's constructor must consume exactly what Shop.writeToParcel wrote before the count and
     * the offers can be read.
     */
    protected ShopDetail(Parcel in) {
        super(in);
        mCountOffers = in.readInt();
        mOffers = in.createTypedArrayList(Offer.CREATOR);
    }

    public static final Parcelable.Creator<ShopDetail> CREATOR = new Parcelable.Creator<ShopDetail>() {
        @Override
        public ShopDetail createFromParcel(Parcel in) {
            return new ShopDetail(in);
        }

        @Override
        public ShopDetail[] newArray(int size) {
            return new ShopDetail[size];
        }
    };

    /**
     * Returns the same list as getOffers, so a list passed to setOffers is what related-offer code
     * sees.
     */
    @Override public List<? extends Offer> getRelatableOffers() {
        return mOffers;
    }
}
