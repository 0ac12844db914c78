/*
 * Announcement that carries a URL from the JSON key url together with the inherited image; getType
 * reports it as an external link, which is all that separates it from the web-view variant holding
 * the same field.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AnnouncementExternalLink extends Announcement {

    @SerializedName("url")
    private String mUrl;

    @Override
    public String getType() {
        return TYPE_EXTERNAL_LINK;
    }

    public String getUrl() {
        return mUrl;
    }

    // predefined default methods
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mUrl);
    }

    /**
     * Reads the image through super, then the URL, in the order writeToParcel writes them; a null
     * URL is written and read back as null by Parcel's string methods.
     */
    protected AnnouncementExternalLink(Parcel in) {
        super(in);
        mUrl = in.readString();
    }

    public static final Parcelable.Creator<AnnouncementExternalLink> CREATOR
        = new Parcelable.Creator<AnnouncementExternalLink>() {

        @Override
        public AnnouncementExternalLink createFromParcel(Parcel source) {
            return new AnnouncementExternalLink(source);
        }

        @Override
        public AnnouncementExternalLink[] newArray(int size) {
            return new AnnouncementExternalLink[size];
        }
    };
}
