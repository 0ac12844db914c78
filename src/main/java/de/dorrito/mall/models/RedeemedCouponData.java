package de.dorrito.mall.models;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to redeeming a coupon.
 */
public class RedeemedCouponData {
    @SerializedName("coupon_id")
    private int mCouponId;

    public int getCouponId() {
        return mCouponId;
    }
}
