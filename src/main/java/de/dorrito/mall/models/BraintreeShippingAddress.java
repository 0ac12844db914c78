/*
 * Holds the recipient name, street line, city and postal code of an order's shipping address. It
 * is serialized as JSON under the Gson names and passed inside BraintreeOrder's parcel. The four
 * values are set once, in the constructor or from a parcel, and there are no setters to change
 * them afterwards.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BraintreeShippingAddress implements Parcelable
{

    @SerializedName("recipientName")
    private String mRecipientName;
    @SerializedName("line1")
    private String mLine1;
    @SerializedName("city")
    private String mCity;
    @SerializedName("postalCode")
    private String mPostalCode;

    public BraintreeShippingAddress(String recipientName, String line1, String city, String postalCode)
    {
        mRecipientName = recipientName;
        mLine1 = line1;
        mCity = city;
        mPostalCode = postalCode;
    }

    public String getRecipientName()
    {
        return mRecipientName;
    }

    public String getLine1()
    {
        return mLine1;
    }

    public String getCity()
    {
        return mCity;
    }

    public String getPostalCode()
    {
        return mPostalCode;
    }

    @Override public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the four strings in a fixed order; writeString also accepts null values.
     */
    @Override public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.mRecipientName);
        dest.writeString(this.mLine1);
        dest.writeString(this.mCity);
        dest.writeString(this.mPostalCode);
    }

    /**
     * Must read in the same order as writeToParcel, since a Parcel holds values by position, not
     * by name.
     */
    protected BraintreeShippingAddress(Parcel in)
    {
        this.mRecipientName = in.readString();
        this.mLine1 = in.readString();
        this.mCity = in.readString();
        this.mPostalCode = in.readString();
    }

    public static final Parcelable.Creator<BraintreeShippingAddress> CREATOR = new Parcelable.Creator<BraintreeShippingAddress>()
    {
        public BraintreeShippingAddress createFromParcel(Parcel source)
        {
            return new BraintreeShippingAddress(source);
        }

        public BraintreeShippingAddress[] newArray(int size)
        {
            return new BraintreeShippingAddress[size];
        }
    };
}
