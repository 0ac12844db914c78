/*
 * Holds one offer price as a BigDecimal. Gson reads it from the "price" field, and screens pass it
 * along as a Parcelable.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * One price of an offer.
 */
public class Price implements Parcelable {
    @SerializedName("price")
    private BigDecimal mPrice;

    public Price(BigDecimal price) {
        mPrice = price;
    }

    public BigDecimal getPrice() {
        return mPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The value travels as a serialized Java object, and the parcel constructor reads it back
        // with readSerializable, so the write and read steps must change together.
        dest.writeSerializable(mPrice);
    }

    protected Price(Parcel in) {
        mPrice = (BigDecimal) in.readSerializable();
    }

    public static final Parcelable.Creator<Price> CREATOR = new Parcelable.Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel source) {
            return new Price(source);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };
}
