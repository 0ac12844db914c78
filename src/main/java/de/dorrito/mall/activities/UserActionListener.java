package de.dorrito.mall.activities;

import de.dorrito.mall.models.UserActionType;
import de.dorrito.mall.models.Voucher;

/**
 * Receives the result of a user action that can earn points.
 */
public interface UserActionListener {
    void onUserActionCompleted(UserActionType actionType, int points, int newUserLevel, Voucher newVoucher, Voucher firstVoucher);

    void onUserActionStateChanged(UserActionType actionType, boolean isActionStarting);
}
