package de.dorrito.mall.activities;

import de.dorrito.mall.models.UserActionType;
import de.dorrito.mall.models.Voucher;

/**
 * Shows the user what an action earned.
 */
public interface PointsListener {
    void onPointsReceived(UserActionType type, int pointsReceived, int level, Voucher voucher, Voucher firstVoucher);

    void showActionResult(UserActionType type, boolean pointsReceived);
}
