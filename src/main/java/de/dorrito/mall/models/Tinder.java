/*
 * A view item wrapping a list of offers, parcelled as one typed list and rebuilt with
 * Offer.CREATOR.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class Tinder extends ViewItem {
    /**
     * Held by reference: the constructor, getter and setter pass the caller's list through without
     * copying, so changes made on either side are shared.
     */
    private List<Offer> mOffers;
    public Tinder(List<Offer> offers) {
        mOffers = offers;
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

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mOffers);
    }

    /**
     * Reads back the typed list writeToParcel wrote, one Offer per entry.
     */
    protected Tinder(Parcel in) {
        mOffers = in.createTypedArrayList(Offer.CREATOR);
    }

    public static final Parcelable.Creator<Tinder> CREATOR = new Parcelable.Creator<Tinder>() {
        @Override
        public Tinder createFromParcel(Parcel in) {
            return new Tinder(in);
        }

        @Override
        public Tinder[] newArray(int size) {
            return new Tinder[size];
        }
    };
}
