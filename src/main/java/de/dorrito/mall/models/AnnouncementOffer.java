/*
 * Offer announcement that holds two ints, an asset id and a state id, read from the JSON keys
 * assetId and state_id. Both follow the inherited image in its parcel layout.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AnnouncementOffer extends Announcement {

    @SerializedName("assetId")
    private int mAssetId;

    @SerializedName("state_id")
    private int mStateId;

    @Override
    public String getType() {
        return TYPE_OFFER;
    }

    public int getAssetId() {
        return mAssetId;
    }

    public int getStateId() {
        return mStateId;
    }

    // predefined default methods
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Appends assetId before stateId after the image; the Parcel constructor reads them in that
     * order, and because both are ints, swapping one side would silently exchange the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mAssetId);
        dest.writeInt(mStateId);
    }

    protected AnnouncementOffer(Parcel in) {
        super(in);
        mAssetId = in.readInt();
        mStateId = in.readInt();
    }

    public static final Parcelable.Creator<AnnouncementOffer> CREATOR = new Parcelable
        .Creator<AnnouncementOffer>() {

        @Override
        public AnnouncementOffer createFromParcel(Parcel source) {
            return new AnnouncementOffer(source);
        }

        @Override
        public AnnouncementOffer[] newArray(int size) {
            return new AnnouncementOffer[size];
        }
    };
}
