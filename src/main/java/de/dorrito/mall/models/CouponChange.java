package de.dorrito.mall.models;

/**
 * A coupon of an offer that was redeemed.
 */
public class CouponChange {
    private final int mOfferId;
    private final boolean mRedeemed;

    public CouponChange(int offerId, boolean redeemed) {
        mOfferId = offerId;
        mRedeemed = redeemed;
    }

    public int getOfferId() {
        return mOfferId;
    }

    public boolean isRedeemed() {
        return mRedeemed;
    }
}
