/*
 * Base for announcement variants that share one image field; each subclass names its kind by
 * returning one of the TYPE_ constants from getType and adds its own fields. Subclasses write this
 * image first through super.writeToParcel and read it first through super(in), so the image leads
 * the parcel layout of every variant.
 */
package de.dorrito.mall.models;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import de.dorrito.mall.viewmodels.ViewItem;

public abstract class Announcement extends ViewItem {

    public static final String TYPE_NEWS = "news";
    public static final String TYPE_EVENT = "event";
    public static final String TYPE_OFFER = "offer";
    public static final String TYPE_EXTERNAL_LINK = "externalLink";
    public static final String TYPE_WEB_VIEW = "webView";
    public static final String TYPE_AREA = "area";
    public static final String TYPE_OFFER_SHIPPABLE = "offerShippable";
    public static final String TYPE_OFFER_CLICK_AND_COLLECT = "offerClickAndCollect";
    public static final String TYPE_OFFER_COUPON = "offerCoupon";

    @SerializedName("image")
    protected String mImage;

    protected Announcement(String image) {
        mImage = image;
    }

    /**
     * Each subclass returns a fixed constant, so the kind is known without instanceof checks.
     */
    public abstract String getType();

    public String getImage() {
        return mImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImage);
    }

    protected Announcement(Parcel in) {
        mImage = in.readString();
    }

}
