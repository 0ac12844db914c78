/*
 * List item that carries only an image URL and parcels it as a single string.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dorrito.mall.viewmodels.ViewItem;

public class ImageTeaser extends ViewItem {
    private String mImageUrl;

    /**
     * The URL is not checked, so it may be null or empty.
     */
    public ImageTeaser(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single write matches the one read in the Parcel constructor, and a null URL comes
        // back as null.
        dest.writeString(this.mImageUrl);
    }

    protected ImageTeaser(Parcel in) {
        this.mImageUrl = in.readString();
    }

    public static final Parcelable.Creator<ImageTeaser> CREATOR = new Parcelable.Creator<ImageTeaser>() {
        @Override
        public ImageTeaser createFromParcel(Parcel source) {
            return new ImageTeaser(source);
        }

        @Override
        public ImageTeaser[] newArray(int size) {
            return new ImageTeaser[size];
        }
    };
}
