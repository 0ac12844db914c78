/*
 * Holds a checkout order that is sent as JSON under the Gson field names and passed between
 * Android components as a Parcel. The public constructor rounds the money fields with
 * PriceUtils.roundPrice and totals the item prices. When a gift card wrap and offers are both
 * given, it also appends the wrap as one more order item. getBraintreeOrderWithoutLocalAttributes
 * builds a copy in which the fields without a serialized name are null. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.dorrito.mall.helpers.PriceUtils;

import java.math.BigDecimal;
import java.util.List;

public class BraintreeOrder implements Parcelable
{
    /**
     * Not set by the public constructor, so it stays 0 unless filled from JSON, from a parcel or
     * by the copy method.
     */
    @SerializedName("id")
    private long mId;

    /* payment fields */
    @SerializedName("deviceId")
    private String mDeviceId;
    @SerializedName("paymentMethodNonce")
    private String mPaymentMethodNonce;

    @SerializedName("amount")
    private BigDecimal mAmount;

    @SerializedName("shippingCosts")
    private BigDecimal mShippingCosts;

    @SerializedName("name")
    private String mName;
    @SerializedName("email")
    private String mEmail;

    /* members for gift card wrap products */
    @SerializedName("giftWrap")
    private BigDecimal mGiftWrapCosts;
    @SerializedName("greeting")
    private String mGreeting;
    /**
     * Has no serialized name; this field, mOfferItems, mPurchaseCart and mItemsSum are the four
     * that the stripped copy leaves null.
     */
    private GiftCardWrap mGiftCardWrap;

    /* member for shipping */
    @SerializedName("shippingAddress")
    private BraintreeShippingAddress mShippingAddress;

    @SerializedName("orderItems")
    private List<BraintreeOrderItem> mOrderItems;

    private List<Offer> mOfferItems;

    /**
     * Boxed so it can be null; writeValue and readValue carry a null flag through the parcel round
     * trip.
     */
    private Boolean mPurchaseCart;

    @SerializedName("invoiceNumber")
    private String mInvoiceNumber;

    @SerializedName("paymentMethod")
    private String mPaymentMethod;

    //Sum of the rounded order item prices
    private BigDecimal mItemsSum;

    /**
     * mItemsSum is totalled before the gift wrap item is appended, so the wrap cost is never part
     * of it. With two items and a wrap, the list ends with three entries while mItemsSum covers
     * only the first two.
     */
    public BraintreeOrder(String deviceId, String paymentMethodNonce, BigDecimal shippingCosts, String email,
                          String name, BigDecimal amount, String greeting, BraintreeShippingAddress shippingAddress,
                          GiftCardWrap giftCardWrap, List<BraintreeOrderItem> orderItems, List<Offer> offerItems, Boolean purchaseCart)
    {
        mDeviceId = deviceId;
        mPaymentMethodNonce = paymentMethodNonce;
        mShippingCosts = PriceUtils.roundPrice(shippingCosts);
        mEmail = email;
        mName = name;
        mAmount = PriceUtils.roundPrice(amount);
        mGreeting = greeting;
        mShippingAddress = shippingAddress;
        mGiftCardWrap = giftCardWrap;
        mOrderItems = orderItems;
        mOfferItems = offerItems;
        mPurchaseCart = purchaseCart;

        // Starts at zero, so an order with a null item list reports a sum of 0 rather than null.
        mItemsSum = BigDecimal.ZERO;

        if (mOrderItems != null)
        {
            for (BraintreeOrderItem item : orderItems)
            {
                // Adds each item's price once, whatever its quantity, so an item with quantity 3
                // and price p adds p, not 3p.
                mItemsSum = mItemsSum.add(PriceUtils.roundPrice(item.getPrice()));
            }
        }

        if (mGiftCardWrap != null && offerItems != null)
        {
            // The rounded wrap cost is kept in mGiftWrapCosts, which is sent under the name
            // giftWrap next to the extra item.
            mGiftWrapCosts = PriceUtils.roundPrice(new BigDecimal(giftCardWrap.getPrice()));
            // Appends to the list that was passed in, not to a copy, so the caller's list grows by
            // one entry: the wrap's id with quantity 1.
            mOrderItems.add(new BraintreeOrderItem(giftCardWrap.getId(), 1, mGiftWrapCosts));
        }
    }

    /**
     * Remove the local attributes from the order and return this new object
     *
     * @return the braintree order without local attributes
     */
    public static BraintreeOrder getBraintreeOrderWithoutLocalAttributes(BraintreeOrder braintreeOrder)
    {
        // The copy shares the order item list with the source order. Offers are passed as null so
        // that the gift wrap item already in that list is not appended a second time; its cost is
        // copied below with the other sent fields that the constructor does not take.
        BraintreeOrder newBraintreeOrder = new BraintreeOrder(braintreeOrder.getDeviceId(),
                braintreeOrder.getPaymentMethodNonce(), braintreeOrder.getShippingCosts(),
                braintreeOrder.getEmail(), braintreeOrder.getName(), braintreeOrder.getAmount(),
                braintreeOrder.getGreeting(), braintreeOrder.getShippingAddress(),
                braintreeOrder.getGiftCardWrap(), braintreeOrder.getOrderItems(), null, null);

        // These four fields are not constructor parameters, so they are copied by hand; without
        // this the copy would send an id of 0 and null invoice number, payment method and wrap
        // cost.
        newBraintreeOrder.mId = braintreeOrder.mId;
        newBraintreeOrder.mGiftWrapCosts = braintreeOrder.mGiftWrapCosts;
        newBraintreeOrder.mInvoiceNumber = braintreeOrder.mInvoiceNumber;
        newBraintreeOrder.mPaymentMethod = braintreeOrder.mPaymentMethod;

        // Runs after the constructor has recomputed mItemsSum from the shared list, and it only
        // affects the copy; the source order keeps its wrap, sum and flag.
        newBraintreeOrder.clearLocalAttributes();

        return newBraintreeOrder;
    }

    public long getId()
    {
        return mId;
    }

    public String getDeviceId()
    {
        return mDeviceId;
    }

    String getPaymentMethodNonce()
    {
        return mPaymentMethodNonce;
    }

    public void setPaymentMethodNonce(String paymentMethodNonce)
    {
        mPaymentMethodNonce = paymentMethodNonce;
    }

    public BigDecimal getAmount()
    {
        return mAmount;
    }

    public BigDecimal getShippingCosts()
    {
        return mShippingCosts;
    }

    public String getName()
    {
        return mName;
    }

    public String getEmail()
    {
        return mEmail;
    }

    public String getGreeting()
    {
        return mGreeting;
    }

    public BraintreeShippingAddress getShippingAddress()
    {
        return mShippingAddress;
    }

    public GiftCardWrap getGiftCardWrap()
    {
        return mGiftCardWrap;
    }

    public String getInvoiceNumber()
    {
        return mInvoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber)
    {
        mInvoiceNumber = invoiceNumber;
    }

    public List<BraintreeOrderItem> getOrderItems()
    {
        return mOrderItems;
    }

    public List<Offer> getOfferItems()
    {
        return mOfferItems;
    }

    /**
     * Unboxes mPurchaseCart, so it throws NullPointerException when the flag is null, as it always
     * is on a copy made by getBraintreeOrderWithoutLocalAttributes.
     */
    public boolean isPurchaseCart()
    {
        return mPurchaseCart;
    }

    public String getPaymentMethod()
    {
        return mPaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod)
    {
        mPaymentMethod = paymentMethod;
    }

    public BigDecimal getItemsSum()
    {
        return mItemsSum;
    }

    /**
     * Set the name.
     *
     * @param name the name
     */
    public void setName(String name)
    {
        mName = name;
    }

    /**
     * Set the email.
     *
     * @param email the email
     */
    public void setEmail(String email)
    {
        mEmail = email;
    }

    /**
     * Clear the attributes that are only used locally.
     */
    private void clearLocalAttributes()
    {
        // Nulls only the wrap object; mGiftWrapCosts and the wrap's entry in the order items stay.
        mGiftCardWrap = null;
        mItemsSum = null;
        mPurchaseCart = null;
    }

    @Override public int describeContents()
    {
        return 0;
    }

    /**
     * Writes every field, the local ones included; BigDecimal values go through Java
     * serialization, and the lists go as typed lists of their Parcelable items.
     */
    @Override public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(this.mId);
        dest.writeString(this.mDeviceId);
        dest.writeString(this.mPaymentMethodNonce);
        dest.writeSerializable(this.mAmount);
        dest.writeSerializable(this.mShippingCosts);
        dest.writeString(this.mName);
        dest.writeString(this.mEmail);
        dest.writeSerializable(this.mGiftWrapCosts);
        dest.writeString(this.mGreeting);
        dest.writeString(this.mInvoiceNumber);
        dest.writeString(this.mPaymentMethod);
        dest.writeParcelable(this.mShippingAddress, flags);
        dest.writeTypedList(this.mOrderItems);
        dest.writeParcelable(this.mGiftCardWrap, flags);
        dest.writeTypedList(this.mOfferItems);
        dest.writeValue(this.mPurchaseCart);
        dest.writeSerializable(this.mItemsSum);
    }

    /**
     * Reads in exactly the order writeToParcel writes, so any change on one side must be made on
     * the other, or the fields are read from the wrong positions.
     */
    protected BraintreeOrder(Parcel in)
    {
        this.mId = in.readLong();
        this.mDeviceId = in.readString();
        this.mPaymentMethodNonce = in.readString();
        this.mAmount = (BigDecimal) in.readSerializable();
        this.mShippingCosts = (BigDecimal) in.readSerializable();
        this.mName = in.readString();
        this.mEmail = in.readString();
        this.mGiftWrapCosts = (BigDecimal) in.readSerializable();
        this.mGreeting = in.readString();
        this.mInvoiceNumber = in.readString();
        this.mPaymentMethod = in.readString();
        this.mShippingAddress = in.readParcelable(BraintreeShippingAddress.class.getClassLoader());
        // createTypedArrayList builds a new list, so an order rebuilt from a parcel no longer
        // shares its item list with the original.
        this.mOrderItems = in.createTypedArrayList(BraintreeOrderItem.CREATOR);
        this.mGiftCardWrap = in.readParcelable(GiftCardWrap.class.getClassLoader());
        this.mOfferItems = in.createTypedArrayList(Offer.CREATOR);
        this.mPurchaseCart = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mItemsSum = (BigDecimal) in.readSerializable();
    }

    public static final Parcelable.Creator<BraintreeOrder> CREATOR = new Parcelable.Creator<BraintreeOrder>()
    {
        public BraintreeOrder createFromParcel(Parcel source)
        {
            return new BraintreeOrder(source);
        }

        public BraintreeOrder[] newArray(int size)
        {
            return new BraintreeOrder[size];
        }
    };
}
