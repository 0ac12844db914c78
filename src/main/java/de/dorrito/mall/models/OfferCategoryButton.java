/*
 * Represents a button for an offer category, created with the OFFER_CATEGORY button type and
 * carrying one integer category code beside the title that ButtonViewItem keeps.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

public class OfferCategoryButton extends ButtonViewItem {

    private int mCategoryType;

    public OfferCategoryButton(String title, int categoryType) {
        super(title, ButtonViewItem.ButtonType.OFFER_CATEGORY);
        mCategoryType = categoryType;
    }

    public int getCategoryType() {
        return mCategoryType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first and the category last, matching the parcel constructor, which
        // calls super(in) before reading the int.
        super.writeToParcel(dest, flags);
        dest.writeInt(mCategoryType);
    }

    public static final Parcelable.Creator<OfferCategoryButton> CREATOR = new Parcelable.Creator<OfferCategoryButton>() {
        public OfferCategoryButton createFromParcel(Parcel in) {
            return new OfferCategoryButton(in);
        }

        public OfferCategoryButton[] newArray(int size) {
            return new OfferCategoryButton[size];
        }
    };

    /**
     * Must read in the same order as writeToParcel; swapping the steps would misread the parcel.
     */
    protected OfferCategoryButton(Parcel in) {
        super(in);
        mCategoryType = in.readInt();
    }
}
