/*
 * Records which offers' coupons have been redeemed in each center as greenDAO rows. Checks and
 * inserts are wrapped in deferred Observables, and a PublishSubject reports each new redemption to
 * current observers.
 */
package de.dorrito.mall.repository;

import de.dorrito.mall.greendao.DaoSession;
import de.dorrito.mall.greendao.LocalCoupon;
import de.dorrito.mall.greendao.RedeemedCouponDao;
import de.dorrito.mall.models.CouponChange;

import java.util.List;

public class CouponRepository {
    private final DaoSession daoSession;
    /**
     * A PublishSubject, so subscribers of getCouponChanges only receive redemptions made after
     * they subscribe.
     */
    private rx.subjects.PublishSubject<CouponChange> couponSubject;

    public CouponRepository(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.couponSubject = rx.subjects.PublishSubject.create();
    }

    public rx.Observable<Boolean> isRedeemed(final int offerId, final int centerId) {
        // Deferred, so the count runs at subscription time on whatever thread subscribes.
        return rx.Observable.defer(new rx.functions.Func0<rx.Observable<Boolean>>() {
            @Override
            public rx.Observable<Boolean> call() {
                return rx.Observable.just(hasRedeemedCoupon(offerId, centerId));
            }
        });
    }

    public rx.Observable<LocalCoupon> redeemCoupon(final int couponId, final int offerId, final int centerId) {
        return rx.Observable.defer(new rx.functions.Func0<rx.Observable<LocalCoupon>>() {
            @Override
            public rx.Observable<LocalCoupon> call() {
                // Emits null when a coupon for this offer and center already exists.
                return rx.Observable.just(insertRedeemedCoupon(couponId, offerId, centerId));
            }
        });
    }

    public List<LocalCoupon> getRedeemedCoupons() {
        RedeemedCouponDao redeemedCouponDao = daoSession.getRedeemedCouponDao();
        // Returns rows of every center, not only the current one.
        return redeemedCouponDao.loadAll();
    }

    public rx.Observable<CouponChange> getCouponChanges() {
        return couponSubject;
    }

    private boolean hasRedeemedCoupon(int offerId, int centerId) {
        RedeemedCouponDao redeemedCouponDao = daoSession.getRedeemedCouponDao();
        // Both conditions must match, so the same offer redeemed in another center does not count.
        long count = redeemedCouponDao.queryBuilder()
        .where(RedeemedCouponDao.Properties.OfferId.eq(offerId), RedeemedCouponDao
        .Properties.CenterId.eq(centerId))
                  .count();

        return count > 0;
    }

    /**
     * At most one coupon is stored per offer and center, and the coupon id is not part of the
     * check. Returns null when one already exists, and emits a change only for a new insert.
     */
    public LocalCoupon insertRedeemedCoupon(int couponId, int offerId, int centerId) {
        LocalCoupon couponEntity = null;

        if (!hasRedeemedCoupon(offerId, centerId)) {
            RedeemedCouponDao redeemedCouponDao = daoSession.getRedeemedCouponDao();
            couponEntity = new LocalCoupon();
            couponEntity.setCenterId(centerId);
            couponEntity.setOfferId(offerId);
            couponEntity.setCouponId(couponId);

            // Inserted on the calling thread, or on the subscriber's thread when reached through
            // redeemCoupon.
            redeemedCouponDao.insert(couponEntity);
            // Without observers the change is dropped, not buffered.
            if (couponSubject != null && couponSubject.hasObservers()) {
                // The change carries only the offer id and true, not the center or coupon id.
                CouponChange couponChange = new CouponChange(offerId, true);
                couponSubject.onNext(couponChange);
            }
        }

        return couponEntity;
    }
}
