/*
 * Holds the data for showing a customer card: username, headline, advantage text and image URL,
 * all as strings. An instance is built either through the public constructor or from a parcel
 * through CREATOR, and the parcel constructor reads the strings in the order writeToParcel writes
 * them.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dorrito.mall.viewmodels.ViewItem;

public class CustomerCard extends ViewItem {

    private String mUsername;

    private String mHeadline;

    private String mCardAdvantageText;

    private String mImageUrl;

    public CustomerCard(String username, String headline,
            String cardAdvantageText, String imageUrl) {
        this.mUsername = username;
        mHeadline = headline;
        mCardAdvantageText = cardAdvantageText;
        mImageUrl = imageUrl;
    }

    /**
     * Private, so parcels are unpacked only through CREATOR. The read order of username, headline,
     * advantage text and image URL must stay aligned with writeToParcel.
     */
    private CustomerCard(Parcel in) {
        mUsername = in.readString();
        mHeadline = in.readString();
        mCardAdvantageText = in.readString();
        mImageUrl = in.readString();
    }

    public String getUsername() {
        return mUsername;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getHeadline() {
        return mHeadline;
    }

    public String getCardAdvantageText() {
        return mCardAdvantageText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUsername);
        dest.writeString(mHeadline);
        dest.writeString(mCardAdvantageText);
        dest.writeString(mImageUrl);
    }

    public static final Parcelable.Creator<CustomerCard> CREATOR = new Parcelable.Creator<CustomerCard>() {
        public CustomerCard createFromParcel(Parcel source) {
            return new CustomerCard(source);
        }

        public CustomerCard[] newArray(int size) {
            return new CustomerCard[size];
        }
    };
}
