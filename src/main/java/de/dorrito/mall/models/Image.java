/*
 * Image URL set filled by Gson, holding a normal and a high-resolution version of a full image and
 * of a thumbnail, with helpers that choose one by screen density.
 */
package de.dorrito.mall.models;

import android.util.DisplayMetrics;

import com.google.gson.annotations.SerializedName;

public class Image {
    private static final long serialVersionUID = -5214271195110714489L;
    @SerializedName("ipad_retina")
    private String mImageUrlHighRes;
    @SerializedName("ipad")
    private String mImageUrl;
    @SerializedName("thumb")
    private String mThumbnailURL;
    @SerializedName("thumb_retina")
    private String mThumbnailUrlHighRes;

    public Image(String imageUrlHighRes, String imageUrl, String thumbnailURL, String thumbnailUrlHighRes) {
        mImageUrlHighRes = imageUrlHighRes;
        mImageUrl = imageUrl;
        mThumbnailURL = thumbnailURL;
        mThumbnailUrlHighRes = thumbnailUrlHighRes;
    }

    public String getImageUrlHighRes() {
        return mImageUrlHighRes;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getThumbnailURL() {
        return mThumbnailURL;
    }

    public String getThumbnailUrlHighRes() {
        return mThumbnailUrlHighRes;
    }

    /**
     * Densities below DENSITY_XHIGH (320 dpi) get the normal URL and all others get the
     * high-resolution one. For example, 240 gives mImageUrl and 480 gives mImageUrlHighRes.
     */
    public String getImageUrlByDensity(int density) {
        return density < DisplayMetrics.DENSITY_XHIGH ? mImageUrl : mImageUrlHighRes;
    }

    /**
     * Uses the same 320 dpi cutoff as getImageUrlByDensity, applied to the thumbnails.
     */
    public String getThumbnailUrlByDensity(int density) {
        return density < DisplayMetrics.DENSITY_XHIGH ? mThumbnailURL : mThumbnailUrlHighRes;
    }
}
