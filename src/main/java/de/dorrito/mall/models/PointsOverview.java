/*
 * Groups the parts a points view needs into one ViewItem filled from JSON: the user, their Points
 * figures, the voucher and redeemed-voucher lists, and the next voucher. Parcel handling delegates
 * to each part: single objects go through writeParcelable and readParcelable, and lists go through
 * typed lists built with Voucher.CREATOR. equals and hashCode combine the parts' own equals and
 * hashCode, and a null field matches only a null field.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class PointsOverview extends ViewItem {

    @SerializedName("user")
    private User mUser;

    @SerializedName("points")
    private Points mPoints;

    @SerializedName("voucher")
    private List<Voucher> mVoucher;

    @SerializedName("redeemedVoucher")
    private List<Voucher> mRedeemedVoucher;

    @SerializedName("nextVoucher")
    private Voucher mNextVoucher;

    /**
     * Package-private; the lists are stored as passed, without copying.
     */
    PointsOverview(User user, Points points, List<Voucher> voucher,
            List<Voucher> redeemedVoucher, Voucher nextVoucher) {
        this.mUser = user;
        this.mPoints = points;
        this.mVoucher = voucher;
        this.mRedeemedVoucher = redeemedVoucher;
        this.mNextVoucher = nextVoucher;
    }

    public User getUser() {
        return mUser;
    }

    public Points getPoints() {
        return mPoints;
    }

    public List<Voucher> getVoucher() {
        return mVoucher;
    }

    public List<Voucher> getRedeemedVoucher() {
        return mRedeemedVoucher;
    }

    public Voucher getNextVoucher() {
        return mNextVoucher;
    }

    //region parcelable methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes must mirror the Parcel constructor, and flags are passed on to the
        // nested objects.
        dest.writeParcelable(this.mUser, flags);
        dest.writeParcelable(this.mPoints, flags);
        dest.writeTypedList(this.mVoucher);
        dest.writeTypedList(this.mRedeemedVoucher);
        dest.writeParcelable(this.mNextVoucher, flags);
    }

    protected PointsOverview(Parcel in) {
        // readParcelable needs the class loader of the concrete type to find its CREATOR; a null
        // written by writeParcelable comes back as null.
        this.mUser = in.readParcelable(User.class.getClassLoader());
        this.mPoints = in.readParcelable(Points.class.getClassLoader());
        // Both lists are rebuilt through Voucher.CREATOR, so they are new list instances rather
        // than the ones that were written.
        this.mVoucher = in.createTypedArrayList(Voucher.CREATOR);
        this.mRedeemedVoucher = in.createTypedArrayList(Voucher.CREATOR);
        this.mNextVoucher = in.readParcelable(Voucher.class.getClassLoader());
    }

    public static final Parcelable.Creator<PointsOverview> CREATOR = new Parcelable
            .Creator<PointsOverview>() {
        @Override
        public PointsOverview createFromParcel(Parcel source) {
            return new PointsOverview(source);
        }

        @Override
        public PointsOverview[] newArray(int size) {
            return new PointsOverview[size];
        }
    };

    //endregion

    //region equals and hashCode

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PointsOverview that = (PointsOverview) o;

        // Each comparison is null-safe: a null field matches only a null field, otherwise that
        // field's equals decides, and list equality compares Voucher elements pairwise in order.
        if (mUser != null ? !mUser.equals(that.mUser) : that.mUser != null) {
            return false;
        }
        if (mPoints != null ? !mPoints.equals(that.mPoints) : that.mPoints != null) {
            return false;
        }
        if (mVoucher != null ? !mVoucher.equals(that.mVoucher) : that.mVoucher != null) {
            return false;
        }
        if (mRedeemedVoucher != null ? !mRedeemedVoucher.equals(that.mRedeemedVoucher)
                : that.mRedeemedVoucher != null) {
            return false;
        }
        return mNextVoucher != null ? mNextVoucher.equals(that.mNextVoucher)
                : that.mNextVoucher == null;

    }

    @Override
    public int hashCode() {
        // Null parts contribute 0, then each step multiplies by 31 and adds the next part's hash,
        // in the same field order equals uses.
        int result = mUser != null ? mUser.hashCode() : 0;
        result = 31 * result + (mPoints != null ? mPoints.hashCode() : 0);
        result = 31 * result + (mVoucher != null ? mVoucher.hashCode() : 0);
        result = 31 * result + (mRedeemedVoucher != null ? mRedeemedVoucher.hashCode() : 0);
        result = 31 * result + (mNextVoucher != null ? mNextVoucher.hashCode() : 0);
        return result;
    }

    //endregion
}
