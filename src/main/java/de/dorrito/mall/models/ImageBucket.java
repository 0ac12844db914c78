/*
 * Holds one image URL per Android density bucket. It is filled from JSON by Gson, copied from a
 * persisted ImageBucketEntity, or restored from a Parcel or from Java serialization. The static
 * getImageUrl reads the device density from the given Context and picks the matching URL, so
 * callers never choose a bucket themselves.
 */
package de.dorrito.mall.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import com.google.gson.annotations.SerializedName;

import de.dorrito.mall.greendao.ImageBucketEntity;

import java.io.Serializable;

public final class ImageBucket implements Parcelable, Serializable {
    @SerializedName("mdpi")
    private String mMdpi;
    @SerializedName("hdpi")
    private String mHdpi;
    @SerializedName("xhdpi")
    private String mXhdpi;
    @SerializedName("xxhdpi")
    private String mXxhdpi;

    /**
     * A fixed id keeps Java serialization from deriving one from the class's shape.
     */
    private static final long serialVersionUID = -8864528903829751201L;

    /**
     * The only caller in this class is the entity factory below. Other instances come from Gson,
     * the Parcel creator or deserialization.
     */
    private ImageBucket(String mdpi, String hdpi, String xhdpi, String xxhdpi) {
        mMdpi = mdpi;
        mHdpi = hdpi;
        mXhdpi = xhdpi;
        mXxhdpi = xxhdpi;
    }

    /**
     * Returns null for a null bucket, and also whenever the chosen field is null, since no other
     * bucket is tried as a fallback. Example: densityDpi 240 picks hdpi, 320 picks xhdpi, and 420
     * falls through to the default and picks xxhdpi.
     */
    public static String getImageUrl(Context context, ImageBucket imageBucket) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int displayDensity = metrics.densityDpi;
        String imageUrl = null;

        if (imageBucket != null) {
            switch (displayDensity) {
                case DisplayMetrics.DENSITY_LOW:
                    imageUrl = imageBucket.getHdpi();
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    imageUrl = imageBucket.getMdpi();
                    break;
                // DENSITY_TV (213 dpi) shares the hdpi image with DENSITY_HIGH.
                case DisplayMetrics.DENSITY_TV:
                    imageUrl = imageBucket.getHdpi();
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    imageUrl = imageBucket.getHdpi();
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    imageUrl = imageBucket.getXhdpi();
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    imageUrl = imageBucket.getXxhdpi();
                    break;
                default:
                    // unknown densities get the largest image
                    imageUrl = imageBucket.getXxhdpi();
                    break;
            }

        }
        return imageUrl;
    }

    public String getMdpi() {
        return mMdpi;
    }

    public String getHdpi() {
        return mHdpi;
    }

    public String getXhdpi() {
        return mXhdpi;
    }

    public String getXxhdpi() {
        return mXxhdpi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor.
        dest.writeString(this.mMdpi);
        dest.writeString(this.mHdpi);
        dest.writeString(this.mXhdpi);
        dest.writeString(this.mXxhdpi);
    }

    protected ImageBucket(Parcel in) {
        this.mMdpi = in.readString();
        this.mHdpi = in.readString();
        this.mXhdpi = in.readString();
        this.mXxhdpi = in.readString();
    }

    public static final Creator<ImageBucket> CREATOR = new Creator<ImageBucket>() {
        @Override
        public ImageBucket createFromParcel(Parcel source) {
            return new ImageBucket(source);
        }

        @Override
        public ImageBucket[] newArray(int size) {
            return new ImageBucket[size];
        }
    };

    /**
     * Copies the four entity strings as they are, nulls included.
     */
    public static ImageBucket generateImageBucketFromPersistedImageBucket(ImageBucketEntity imageBucketEntity) {
        return new ImageBucket(
            imageBucketEntity.getMdpi(),
            imageBucketEntity.getHdpi(),
            imageBucketEntity.getXhdpi(),
            imageBucketEntity.getXxhdpi()
        );
    }
}
