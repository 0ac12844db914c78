/*
 * Pairs the coupon screen's view and presenter. The presenter is attached to a view, loads an
 * offer detail, handles liking and redeeming, and reports back through the view's show and update
 * methods.
 */
package de.dorrito.mall.ui.coupon;

import de.dorrito.mall.models.BookmarkChange;
import de.dorrito.mall.models.Center;
import de.dorrito.mall.models.Coupon;
import de.dorrito.mall.models.CouponDetail;
import de.dorrito.mall.models.OfferDetail;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

/**
 * The coupon screen: what the presenter tells the view, and what the view asks of the presenter.
 */
public interface CouponContract {

    interface View {
        void showLoading();

        void showLoadingError();

        void showImage(String imageUrl);

        void showItems(List<ViewItem> items);

        void updateCouponDetail(CouponDetail couponDetail);

        void showLikes(boolean liked, int likes, boolean likeEnabled);

        /**
         * toggleLike passes the offer detail along with the new like state, while showLikes also
         * says whether liking is enabled.
         */
        void toggleLike(boolean liked, int likes, OfferDetail offerDetail);

        void onBookmarkChanged(BookmarkChange bookmarkChange);

        void onDifferentCenter();

        void showComingSoon(int centerId);

        void showMessage(String message, int actionRes);

        void showRedeemProgress(boolean inProgress);

        void showCoupon(Coupon coupon);

        /**
         * The redeem outcomes each have their own method: success, redeemed info, already-redeemed
         * error and generic error.
         */
        void showRedeemSuccess();

        void showRedeemedInfo();

        void showAlreadyRedeemedError();

        void showRedeemError();
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        void loadOfferDetail(int offerId, int centerId, boolean fromDeepLink);

        void toggleLike();

        /**
         * Takes only the coupon id; the result comes back through the view's redeem methods.
         */
        void redeemCoupon(int couponId);

        Center getCenter();
    }
}
