/*
 * Shippable offer announcement with an asset id from the JSON key assetId, parceled after the
 * inherited image.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AnnouncementOfferShippable extends Announcement {

    @SerializedName("assetId")
    private int mAssetId;

    protected AnnouncementOfferShippable(Parcel in) {
        super(in);
        mAssetId = in.readInt();
    }

    public int getAssetId() {
        return mAssetId;
    }

    /**
     * The fixed type tells this variant apart from the other offer announcements, which carry the
     * same asset-id field.
     */
    @Override
    public String getType() {
        return TYPE_OFFER_SHIPPABLE;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mAssetId);
    }

    public static final Parcelable.Creator<AnnouncementOfferShippable> CREATOR
        = new Parcelable.Creator<AnnouncementOfferShippable>() {

        @Override
        public AnnouncementOfferShippable createFromParcel(Parcel source) {
            return new AnnouncementOfferShippable(source);
        }

        @Override
        public AnnouncementOfferShippable[] newArray(int size) {
            return new AnnouncementOfferShippable[size];
        }
    };
}
