/*
 * Announcement that points to an app section chosen from the Area enum, whose SerializedName
 * values are the JSON strings Gson maps. It parcels the inherited image and then the area's
 * ordinal.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AnnouncementArea extends Announcement {

    /**
     * Each constant's SerializedName is the JSON value matched on input, and the Java names differ
     * from it; for instance offersMostLiked maps to OFFER_POPULAR.
     */
    public enum Area {
        @SerializedName("offerOverview") OFFER,
        @SerializedName("newsEventsOverview") NEWS_EVENTS,
        @SerializedName("clickAndCollect") CLICK_AND_COLLECT,
        @SerializedName("offersNew") OFFER_NEW,
        @SerializedName("offersExclusive") OFFER_EXCLUSIVE,
        @SerializedName("offersMostLiked") OFFER_POPULAR,
        @SerializedName("pointsOverview") POINTS,
        @SerializedName("customerCard") CUSTOMER_CARD
    }

    @SerializedName("area")
    private Area mArea;

    public AnnouncementArea(String img, Area area) {
        super(img);
        mArea = area;
    }

    @Override
    public String getType() {
        return TYPE_AREA;
    }

    public Area getArea() {
        return mArea;
    }

    // predefined default methods
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Only the ordinal is stored, or -1 for a null area. Reordering or inserting constants
        // changes which area a stored parcel reads back as.
        dest.writeInt(mArea != null ? mArea.ordinal() : -1);
    }

    /**
     * Reads the image through super first, then the ordinal; -1 gives null, and any other value
     * indexes Area.values(), so a stored 2 reads back as CLICK_AND_COLLECT.
     */
    protected AnnouncementArea(Parcel in) {
        super(in);
        final int area = in.readInt();
        mArea = area != -1 ? Area.values()[area] : null;
    }


    /**
     * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<AnnouncementArea> CREATOR = new Parcelable
        .Creator<AnnouncementArea>() {

        @Override
        public AnnouncementArea createFromParcel(Parcel source) {
            return new AnnouncementArea(source);
        }

        @Override
        public AnnouncementArea[] newArray(int size) {
            return new AnnouncementArea[size];
        }
    };
}
