/*
 * Click-and-collect offer announcement keyed by asset id. It declares no describeContents and so
 * uses Announcement's, which returns 0; its parcel layout is the image followed by the id.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AnnouncementOfferClickAndCollect extends Announcement {

    @SerializedName("assetId")
    private int mAssetId;

    protected AnnouncementOfferClickAndCollect(Parcel in) {
        super(in);
        mAssetId = in.readInt();
    }

    public int getAssetId() {
        return mAssetId;
    }

    @Override
    public String getType() {
        return TYPE_OFFER_CLICK_AND_COLLECT;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mAssetId);
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, the only constructor declared
     * here.
     */
    public static final Parcelable.Creator<AnnouncementOfferClickAndCollect> CREATOR
        = new Parcelable.Creator<AnnouncementOfferClickAndCollect>() {

        @Override
        public AnnouncementOfferClickAndCollect createFromParcel(Parcel source) {
            return new AnnouncementOfferClickAndCollect(source);
        }

        @Override
        public AnnouncementOfferClickAndCollect[] newArray(int size) {
            return new AnnouncementOfferClickAndCollect[size];
        }
    };
}
