package de.dorrito.mall.models;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the coupon detail call.
 */
public class CouponContainer {
    @SerializedName("coupon")
    private Coupon mCoupon;

    public Coupon getCoupon() {
        return mCoupon;
    }
}
