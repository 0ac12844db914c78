/*
 * News announcement that points to a news item by asset id. Unlike the event and offer variants,
 * it also has a public constructor taking the image and id directly, besides the Parcel
 * constructor that reads the image and then the id.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AnnouncementNews extends Announcement {

    @SerializedName("assetId")
    private int mAssetId;

    public AnnouncementNews(String img, int assetId) {
        super(img);
        mAssetId = assetId;
    }

    @Override
    public String getType() {
        return TYPE_NEWS;
    }

    public int getAssetId() {
        return mAssetId;
    }

    // predefined default methods
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mAssetId);
    }

    protected AnnouncementNews(Parcel in) {
        super(in);
        mAssetId = in.readInt();
    }

    /**
     * Parcelable factory; newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<AnnouncementNews> CREATOR = new Parcelable
        .Creator<AnnouncementNews>() {

        @Override
        public AnnouncementNews createFromParcel(Parcel source) {
            return new AnnouncementNews(source);
        }

        @Override
        public AnnouncementNews[] newArray(int size) {
            return new AnnouncementNews[size];
        }
    };
}
