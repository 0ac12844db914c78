/*
 * Captures a finished order for display. The constructor copies the invoice number, gift card wrap
 * and greeting, shipping address, customer, payment method, amounts and item count out of a
 * BraintreeOrder, and the object keeps no reference to the order itself. The fields then travel
 * through Android parcels: strings and ints directly, the wrap and address as nested Parcelables,
 * and the three BigDecimal amounts as Serializables. The reading constructor mirrors the write
 * order field by field.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dorrito.mall.viewmodels.ViewItem;

import java.math.BigDecimal;

public class Confirmation extends ViewItem {

    private String mText;

    private String mTransactionId;

    private GiftCardWrap mGiftCardWrap;

    private String mGiftCardText;

    private BraintreeShippingAddress mShippingAddress;

    private String mPaymentMethod;

    private String mCustomerName;

    private String mCustomerEmail;

    private BigDecimal mSum;

    private BigDecimal mShippingCosts;

    private int mItemCount;

    private BigDecimal mItemsSum;

    /**
     * The order must not be null, and getOfferItems must return a list, since its size is taken
     * here; only the item count is kept, not the items. The transaction id comes from the invoice
     * number and the gift card text from the greeting.
     */
    public Confirmation(String text, BraintreeOrder order) {
        mText = text;
        mTransactionId = order.getInvoiceNumber();
        mGiftCardWrap = order.getGiftCardWrap();
        mGiftCardText = order.getGreeting();
        mShippingAddress = order.getShippingAddress();
        mCustomerName = order.getName();
        mCustomerEmail = order.getEmail();
        mPaymentMethod = order.getPaymentMethod();
        mSum = order.getAmount();
        mItemsSum = order.getItemsSum();
        mShippingCosts = order.getShippingCosts();
        mItemCount = order.getOfferItems().size();
    }

    public String getText() {
        return mText;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public GiftCardWrap getGiftCardWrap() {
        return mGiftCardWrap;
    }

    public String getGiftCardText() {
        return mGiftCardText;
    }

    public BraintreeShippingAddress getShippingAddress() {
        return mShippingAddress;
    }

    public String getPaymentMethod() {
        return mPaymentMethod;
    }

    public String getCustomerName() {
        return mCustomerName;
    }

    public String getCustomerEmail() {
        return mCustomerEmail;
    }

    public BigDecimal getSum() {
        return mSum;
    }

    public BigDecimal getShippingCosts() {
        return mShippingCosts;
    }

    public int getItemCount() {
        return mItemCount;
    }

    public BigDecimal getItemsSum() {
        return mItemsSum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mText);
        dest.writeString(this.mTransactionId);
        // Nested Parcelables are written with the same flags, and reading them needs a class
        // loader, so the parcel constructor passes each type's own class loader.
        dest.writeParcelable(this.mGiftCardWrap, flags);
        dest.writeString(this.mGiftCardText);
        dest.writeParcelable(this.mShippingAddress, flags);
        dest.writeString(this.mPaymentMethod);
        dest.writeString(this.mCustomerName);
        dest.writeString(this.mCustomerEmail);
        // The amounts go through Java serialization as Serializables and are cast back to
        // BigDecimal when read.
        dest.writeSerializable(this.mSum);
        dest.writeSerializable(this.mShippingCosts);
        dest.writeInt(this.mItemCount);
        dest.writeSerializable(this.mItemsSum);
    }

    /**
     * Reads fields strictly in the order writeToParcel wrote them, including the item count
     * between shipping costs and items sum.
     */
    protected Confirmation(Parcel in) {
        this.mText = in.readString();
        this.mTransactionId = in.readString();
        this.mGiftCardWrap = in.readParcelable(GiftCardWrap.class.getClassLoader());
        this.mGiftCardText = in.readString();
        this.mShippingAddress = in.readParcelable(BraintreeShippingAddress.class.getClassLoader());
        this.mPaymentMethod = in.readString();
        this.mCustomerName = in.readString();
        this.mCustomerEmail = in.readString();
        this.mSum = (BigDecimal) in.readSerializable();
        this.mShippingCosts = (BigDecimal) in.readSerializable();
        this.mItemCount = in.readInt();
        this.mItemsSum = (BigDecimal) in.readSerializable();
    }

    public static final Parcelable.Creator<Confirmation> CREATOR = new Parcelable.Creator<Confirmation>() {
        public Confirmation createFromParcel(Parcel source) {
            return new Confirmation(source);
        }

        public Confirmation[] newArray(int size) {
            return new Confirmation[size];
        }
    };
}
