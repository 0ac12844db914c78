/*
 * Event announcement that refers to an event by the asset id from the JSON key assetId. Only the
 * Parcel constructor is declared here, and it reads the inherited image before the id, matching
 * writeToParcel.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AnnouncementEvent extends Announcement {

    @SerializedName("assetId")
    private int mAssetId;

    @Override
    public String getType() {
        return TYPE_EVENT;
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

    protected AnnouncementEvent(Parcel in) {
        super(in);
        mAssetId = in.readInt();
    }

    /**
     * The static CREATOR lets Android rebuild the object from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<AnnouncementEvent> CREATOR = new Parcelable
        .Creator<AnnouncementEvent>() {

        @Override
        public AnnouncementEvent createFromParcel(Parcel source) {
            return new AnnouncementEvent(source);
        }

        @Override
        public AnnouncementEvent[] newArray(int size) {
            return new AnnouncementEvent[size];
        }
    };
}
