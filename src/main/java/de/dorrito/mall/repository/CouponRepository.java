package de.dorrito.mall.repository;

import de.dorrito.mall.greendao.DaoSession;
import de.dorrito.mall.greendao.LocalCoupon;
import de.dorrito.mall.greendao.RedeemedCouponDao;
import de.dorrito.mall.models.CouponChange;

import java.util.List;

public class CouponRepository {
    private final DaoSession daoSession;
    private rx.g.a_2<CouponChange> couponSubject;

    public CouponRepository(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.couponSubject = rx.g.a_2.e();
    }

    /**
     * Both this and redeemCoupon defer the database work into call(), so nothing runs when the
     * method itself is called.
     */
    public rx.c_2<Boolean> isRedeemed(final int offerId, final int centerId) {
        return rx.c_2.a(new rx.c.d_2<rx.c_2<Boolean>>() {
            @Override
            public rx.c_2<Boolean> call() {
                return rx.c_2.a(hasRedeemedCoupon(offerId, centerId));
            }
        });
    }

    public rx.c_2<LocalCoupon> redeemCoupon(final int customerId, final int offerId, final int centerId) {
        return rx.c_2.a(new rx.c.d_2<rx.c_2<LocalCoupon>>() {
            @Override
            public rx.c_2<LocalCoupon> call() {
                return rx.c_2.a(insertRedeemedCoupon(customerId, offerId, centerId));
            }
        });
    }

    public List<LocalCoupon> getRedeemedCoupons() {
        RedeemedCouponDao redeemedCouponDao = daoSession.getRedeemedCouponDao();
        return redeemedCouponDao.e();
    }

    /**
     * Always the same stream instance. It only ever carries redemptions, with the flag set to
     * true.
     */
    public rx.c_2<CouponChange> getCouponChanges() {
        return couponSubject;
    }

    private boolean hasRedeemedCoupon(int offerId, int centerId) {
        RedeemedCouponDao redeemedCouponDao = daoSession.getRedeemedCouponDao();
        long count = redeemedCouponDao.g()
        .a(RedeemedCouponDao.Properties.OfferId.a(offerId), RedeemedCouponDao
        .Properties.CenterId.a(centerId))
                  .f();

        return count > 0;
    }

    /**
     * At most one coupon is stored per offer and center, and the customer id is not part of the
     * check. Returns null when one already exists, and emits a change only for a new insert.
     */
    public LocalCoupon insertRedeemedCoupon(int customerId, int offerId, int centerId) {
        LocalCoupon couponEntity = null;

        if (!hasRedeemedCoupon(offerId, centerId)) {
            RedeemedCouponDao redeemedCouponDao = daoSession.getRedeemedCouponDao();
            couponEntity = new LocalCoupon();
            couponEntity.setCenterId(centerId);
            couponEntity.setOfferId(offerId);
            couponEntity.setCustomerId(customerId);

            redeemedCouponDao.d(couponEntity);
            if (couponSubject != null && couponSubject.f()) {
                CouponChange couponChange = new CouponChange(offerId, true);
                couponSubject.onNext(couponChange);
            }
        }

        return couponEntity;
    }
}
