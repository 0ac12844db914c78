/*
 * Holds one string, given to the constructor as an email address, for a footer view item. It
 * carries that string through a Parcel as its only value, written and read in the same slot.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dorrito.mall.viewmodels.ViewItem;

public class ShoppingCartFooter extends ViewItem {

    private String mEmailAdress;

    /**
     * The string is stored as given; a null is kept and parcels back as null.
     */
    public ShoppingCartFooter(String emailAdress) {
        mEmailAdress = emailAdress;
    }

    public String getEmailAdress() {
        return mEmailAdress;
    }

    public static final Parcelable.Creator<ShoppingCartFooter> CREATOR = new Parcelable.Creator<ShoppingCartFooter>() {
        @Override
        public ShoppingCartFooter createFromParcel(Parcel in) {
            return new ShoppingCartFooter(in);
        }

        @Override
        public ShoppingCartFooter[] newArray(int size) {
            return new ShoppingCartFooter[size];
        }
    };

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mEmailAdress);
    }

    /**
     * Reads the single string writeToParcel wrote.
     */
    protected ShoppingCartFooter(Parcel in) {
        mEmailAdress = in.readString();
    }
}
