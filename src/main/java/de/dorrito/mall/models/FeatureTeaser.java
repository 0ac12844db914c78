/*
 * Immutable list item that pairs an image, a title and a description, each given as an Android
 * resource id, with an int kind taken from the constants below. It is parceled as four ints in a
 * fixed order.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dorrito.mall.viewmodels.ViewItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FeatureTeaser extends ViewItem {
    /**
     * These are the kind values stored in mFeatureTeaserType. The constructor does not check that
     * a passed value is one of them.
     */
    public static final int EASY_TO_PARK = 0;
    public static final int CLICK_AND_COLLECT = 1;
    public static final int CARFINDER = 2;
    public static final int NAVIGATION = 3;
    public static final int CENTER_VOUCHERS = 4;

    /**
     * Because of source retention, the annotation is dropped at compile time and cannot be read by
     * reflection at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FeatureTeaserType {
    }

    private int mImageResId;
    private int mTitleResId;
    private int mDescriptionResId;
    private int mFeatureTeaserType;

    public FeatureTeaser(int imageResId, int titleResId, int descriptionResId, int featureTeaserType) {
        mImageResId = imageResId;
        mTitleResId = titleResId;
        mDescriptionResId = descriptionResId;
        mFeatureTeaserType = featureTeaserType;
    }

    public int getImageResId() {
        return mImageResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public int getDescriptionResId() {
        return mDescriptionResId;
    }

    public int getFeatureTeaserType() {
        return mFeatureTeaserType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them. All four values are ints, so a
        // mismatch would raise no error and would only mix up the ids.
        dest.writeInt(this.mImageResId);
        dest.writeInt(this.mTitleResId);
        dest.writeInt(this.mDescriptionResId);
        dest.writeInt(this.mFeatureTeaserType);
    }

    protected FeatureTeaser(Parcel in) {
        this.mImageResId = in.readInt();
        this.mTitleResId = in.readInt();
        this.mDescriptionResId = in.readInt();
        this.mFeatureTeaserType = in.readInt();
    }

    public static final Parcelable.Creator<FeatureTeaser> CREATOR = new Parcelable.Creator<FeatureTeaser>() {
        @Override
        public FeatureTeaser createFromParcel(Parcel source) {
            return new FeatureTeaser(source);
        }

        @Override
        public FeatureTeaser[] newArray(int size) {
            return new FeatureTeaser[size];
        }
    };
}
