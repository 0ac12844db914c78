/*
 * One line of an order, made of an offer id, a quantity and a price, sent as JSON under the Gson
 * names and passed as a Parcel inside BraintreeOrder.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.dorrito.mall.helpers.PriceUtils;

import java.math.BigDecimal;

public class BraintreeOrderItem implements Parcelable
{

    @SerializedName("offerId")
    private int mOfferId;
    @SerializedName("quantity")
    private int mQuantity;

    @SerializedName("price")
    private BigDecimal mPrice;

    /**
     * The price is stored after PriceUtils.roundPrice, so getPrice returns the rounded value that
     * BraintreeOrder adds into its items sum.
     */
    public BraintreeOrderItem(int offerId, int quantity, BigDecimal price)
    {
        mOfferId = offerId;
        mQuantity = quantity;
        mPrice = PriceUtils.roundPrice(price);
    }

    public int getOfferId()
    {
        return mOfferId;
    }

    public int getQuantity()
    {
        return mQuantity;
    }

    public BigDecimal getPrice()
    {
        return mPrice;
    }

    @Override public int describeContents()
    {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.mOfferId);
        dest.writeInt(this.mQuantity);
        dest.writeSerializable(this.mPrice);
    }

    /**
     * Reads the id, quantity and price in the order writeToParcel writes them; the price is taken
     * as read, without rounding again.
     */
    protected BraintreeOrderItem(Parcel in)
    {
        this.mOfferId = in.readInt();
        this.mQuantity = in.readInt();
        this.mPrice = (BigDecimal) in.readSerializable();
    }

    public static final Parcelable.Creator<BraintreeOrderItem> CREATOR = new Parcelable.Creator<BraintreeOrderItem>()
    {
        public BraintreeOrderItem createFromParcel(Parcel source)
        {
            return new BraintreeOrderItem(source);
        }

        public BraintreeOrderItem[] newArray(int size)
        {
            return new BraintreeOrderItem[size];
        }
    };
}
