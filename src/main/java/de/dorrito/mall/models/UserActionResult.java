/*
 * Holds the backend's answer to a user action, read by Gson: the action itself, the user's Points,
 * and a new or first voucher, either of which may be absent.
 */
package de.dorrito.mall.models;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a user action: the points it earned, the user's points and any new voucher.
 */
public class UserActionResult {
    @SerializedName("user_action")
    private UserAction mUserAction;

    @SerializedName("points")
    private Points mPoints;

    @SerializedName("new_voucher")
    private Voucher mNewVoucher;

    @SerializedName("first_voucher")
    private Voucher mFirstVoucher;

    public UserAction getUserAction() {
        return mUserAction;
    }

    public Points getPoints() {
        return mPoints;
    }

    public Voucher getNewVoucher() {
        return mNewVoucher;
    }

    public Voucher getFirstVoucher() {
        return mFirstVoucher;
    }

    /**
     * The action part of the answer; its points field belongs to this action, apart from the
     * top-level Points object.
     */
    public static class UserAction {
        @SerializedName("points")
        private int mPoints;

        public int getPoints() {
            return mPoints;
        }
    }
}
