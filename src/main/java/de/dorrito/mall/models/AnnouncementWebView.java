/*
 * Announcement carrying a URL like the external-link variant; the two differ only in the type
 * string returned by getType. Its parcel layout is the image and then the URL.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AnnouncementWebView extends Announcement {

    @SerializedName("url")
    private String mUrl;

    @Override
    public String getType() {
        return TYPE_WEB_VIEW;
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
     * super(in) must come first because the image was written first.
     */
    protected AnnouncementWebView(Parcel in) {
        super(in);
        mUrl = in.readString();
    }

    public static final Parcelable.Creator<AnnouncementWebView> CREATOR = new Parcelable
        .Creator<AnnouncementWebView>() {

        @Override
        public AnnouncementWebView createFromParcel(Parcel source) {
            return new AnnouncementWebView(source);
        }

        @Override
        public AnnouncementWebView[] newArray(int size) {
            return new AnnouncementWebView[size];
        }
    };
}
