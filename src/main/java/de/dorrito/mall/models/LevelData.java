/*
 * List item holding a title, a description and an image as resource ids, plus a flag for drawing a
 * divider. It is parceled as three ints and a byte.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dorrito.mall.viewmodels.ViewItem;

public class LevelData extends ViewItem {
    private int mTitleResId;
    private int mDescriptionResId;
    private int mDrawableResId;
    private boolean mShowDivider;

    /**
     * Full row with title, text and image, and the divider is always on.
     */
    public LevelData(int titleResId, int descriptionResId, int drawableResId) {
        mTitleResId = titleResId;
        mDescriptionResId = descriptionResId;
        mDrawableResId = drawableResId;
        mShowDivider = true;
    }

    /**
     * Text-only row. The title and drawable ids stay at the int default of 0, and parceling keeps
     * them at 0.
     */
    public LevelData(int descriptionResId, boolean showDivider) {
        mDescriptionResId = descriptionResId;
        mShowDivider = showDivider;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public int getDescriptionResId() {
        return mDescriptionResId;
    }

    public int getDrawableResId() {
        return mDrawableResId;
    }

    public boolean isShowDivider() {
        return mShowDivider;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mTitleResId);
        dest.writeInt(this.mDescriptionResId);
        dest.writeInt(this.mDrawableResId);
        // The flag is written as byte 1 or 0, and the Parcel constructor reads any non-zero byte
        // as true.
        dest.writeByte(this.mShowDivider ? (byte) 1 : (byte) 0);
    }

    protected LevelData(Parcel in) {
        this.mTitleResId = in.readInt();
        this.mDescriptionResId = in.readInt();
        this.mDrawableResId = in.readInt();
        this.mShowDivider = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LevelData> CREATOR = new Parcelable.Creator<LevelData>() {
        @Override
        public LevelData createFromParcel(Parcel source) {
            return new LevelData(source);
        }

        @Override
        public LevelData[] newArray(int size) {
            return new LevelData[size];
        }
    };
}
