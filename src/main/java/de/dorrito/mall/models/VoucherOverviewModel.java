/*
 * Turns a Voucher plus the user's current points and level into the strings for one voucher row
 * and a blocked flag, then carries them through Parcels. All values are computed once in the
 * constructor, so a change in points or level needs a new instance.
 */
package de.dorrito.mall.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import de.dorrito.mall.R;
import de.dorrito.mall.viewmodels.ViewItem;

public class VoucherOverviewModel extends ViewItem {

    private String mTitle;
    private String mSubline;
    private String mButtonLabel;
    private boolean mBlocked;
    private final Voucher mVoucher;

    public VoucherOverviewModel(Context context, Voucher voucher, int points, int level) {
        mVoucher = voucher;

        mTitle = voucher.getTitle();
        mSubline = context.getString(R.string.voucher_availability_count, voucher.getAvailability());
        mButtonLabel = context.getString(R.string.voucher_points, voucher.getPoints());
        // Blocked when either the points or the level fall short. Example: 50 points against a
        // 100-point voucher blocks the voucher even when the level is high enough.
        mBlocked = points < voucher.getPoints() || level < voucher.getLevel();

        // A level shortfall replaces the availability subline with the required-level text. When
        // only the points fall short, the subline still shows availability.
        if (level < voucher.getLevel()) {
            mSubline = context.getString(R.string.voucher_level, voucher.getLevel());
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubline() {
        return mSubline;
    }

    public String getButtonLabel() {
        return mButtonLabel;
    }

    public boolean isBlocked() {
        return mBlocked;
    }

    public Voucher getVoucher() {
        return mVoucher;
    }

    public int getVoucherId() {
        // The public constructor dereferences voucher, so -1 can only come from a Parcel that held
        // a null voucher.
        return mVoucher != null ? mVoucher.getId() : -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTitle);
        dest.writeString(this.mSubline);
        dest.writeString(this.mButtonLabel);
        // The boolean is stored as one byte, 1 for true; the read side treats any nonzero byte as
        // true.
        dest.writeByte(this.mBlocked ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mVoucher, flags);
    }

    protected VoucherOverviewModel(Parcel in) {
        this.mTitle = in.readString();
        this.mSubline = in.readString();
        this.mButtonLabel = in.readString();
        this.mBlocked = in.readByte() != 0;
        // The Voucher class loader is passed so the nested Parcelable can be resolved when this
        // model is unparcelled.
        this.mVoucher = in.readParcelable(Voucher.class.getClassLoader());
    }

    public static final Parcelable.Creator<VoucherOverviewModel> CREATOR = new Parcelable.Creator<VoucherOverviewModel>() {
        public VoucherOverviewModel createFromParcel(Parcel source) {
            return new VoucherOverviewModel(source);
        }

        public VoucherOverviewModel[] newArray(int size) {
            return new VoucherOverviewModel[size];
        }
    };
}
