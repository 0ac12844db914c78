/*
 * Carries a user's point figures as seven ints, read from JSON under the keys in the
 * @SerializedName annotations, and exposes them as a ViewItem that can pass through a Parcel.
 * Values come from JSON, from the package-private constructor or from a Parcel, and no method
 * changes them afterwards. The parcel methods write and read the seven ints in one fixed order.
 * equals and hashCode use all seven fields, so two instances with the same figures count as equal.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.dorrito.mall.viewmodels.ViewItem;

public class Points extends ViewItem {

    @SerializedName("centerPoints")
    private int mCenterPoints;
    @SerializedName("currentLevelPoints")
    private int mCurrentLevelPoints;
    @SerializedName("pointsUntilNextVoucher")
    private int mPointsUntilNextVoucher;
    @SerializedName("level")
    private int mLevel;
    @SerializedName("pointsUntilNextLevel")
    private int mPointsUntilNextLevel;
    @SerializedName("currentUserLevelPoints")
    private int mCurrentUserLevelPoints;
    @SerializedName("voucherPoints")
    private int mVoucherPoints;

    /**
     * Package-private, so only code in this package builds instances directly;
     * userLevelPointsCurrent is stored as mCurrentUserLevelPoints and pointsForNextVoucher as
     * mVoucherPoints.
     */
    Points(int centerPoints, int currentLevelPoints, int pointsUntilNextVoucher, int level,
            int pointsUntilNextLevel, int userLevelPointsCurrent, int pointsForNextVoucher) {
        this.mCenterPoints = centerPoints;
        this.mCurrentLevelPoints = currentLevelPoints;
        this.mPointsUntilNextVoucher = pointsUntilNextVoucher;
        this.mLevel = level;
        this.mPointsUntilNextLevel = pointsUntilNextLevel;
        this.mCurrentUserLevelPoints = userLevelPointsCurrent;
        this.mVoucherPoints = pointsForNextVoucher;
    }

    public int getCenterPoints() {
        return mCenterPoints;
    }

    public int getCurrentLevelPoints() {
        return mCurrentLevelPoints;
    }

    public int getPointsUntilNextVoucher() {
        return mPointsUntilNextVoucher;
    }

    public int getLevel() {
        return mLevel;
    }

    public int getPointsUntilNextLevel() {
        return mPointsUntilNextLevel;
    }

    public int getCurrentUserLevelPoints() {
        return mCurrentUserLevelPoints;
    }

    public int getVoucherPoints() {
        return mVoucherPoints;
    }

    //region parcelable methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the read order in the Parcel constructor exactly, because a Parcel
        // stores the ints without names.
        dest.writeInt(this.mCenterPoints);
        dest.writeInt(this.mCurrentLevelPoints);
        dest.writeInt(this.mPointsUntilNextVoucher);
        dest.writeInt(this.mLevel);
        dest.writeInt(this.mPointsUntilNextLevel);
        dest.writeInt(this.mCurrentUserLevelPoints);
        dest.writeInt(this.mVoucherPoints);
    }

    /**
     * Reads back in the same order writeToParcel wrote; swapping two lines would silently exchange
     * values rather than fail.
     */
    protected Points(Parcel in) {
        this.mCenterPoints = in.readInt();
        this.mCurrentLevelPoints = in.readInt();
        this.mPointsUntilNextVoucher = in.readInt();
        this.mLevel = in.readInt();
        this.mPointsUntilNextLevel = in.readInt();
        this.mCurrentUserLevelPoints = in.readInt();
        this.mVoucherPoints = in.readInt();
    }

    public static final Parcelable.Creator<Points> CREATOR = new Parcelable.Creator<Points>() {
        @Override
        public Points createFromParcel(Parcel source) {
            return new Points(source);
        }

        @Override
        public Points[] newArray(int size) {
            return new Points[size];
        }
    };

    //endregion

    //region equals and hashCode

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass instead of instanceof, so a subclass instance never equals a plain Points,
        // even when the figures are the same.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Points that = (Points) o;

        if (mCenterPoints != that.mCenterPoints){
            return false;
        }
        if (mCurrentLevelPoints != that.mCurrentLevelPoints){
            return false;
        }
        if (mPointsUntilNextVoucher != that.mPointsUntilNextVoucher){
            return false;
        }
        if (mLevel != that.mLevel){
            return false;
        }
        if (mPointsUntilNextLevel != that.mPointsUntilNextLevel){
            return false;
        }
        if (mVoucherPoints != that.mVoucherPoints){
            return false;
        }
        return mCurrentUserLevelPoints == that.mCurrentUserLevelPoints;

    }

    @Override
    public int hashCode() {
        // Folds the seven fields with multiplier 31 in declaration order; with mCenterPoints 1 and
        // all others 0 the result is 31^6 = 887503681, and large values wrap on int overflow
        // without error.
        int result = mCenterPoints;
        result = 31 * result + mCurrentLevelPoints;
        result = 31 * result + mPointsUntilNextVoucher;
        result = 31 * result + mLevel;
        result = 31 * result + mPointsUntilNextLevel;
        result = 31 * result + mCurrentUserLevelPoints;
        result = 31 * result + mVoucherPoints;
        return result;
    }

    //endregion
}
