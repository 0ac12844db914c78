/*
 * Rx function that drops offers of type offerCoupon from a teaser list when AppState reports that
 * coupons are disabled.
 */
package de.dorrito.mall.teasers;

import de.dorrito.mall.data.AppState;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.Teasable;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class CouponOfferFilter<T extends Teasable> implements Func1<List<T>, List<T>> {

    private final AppState appState;

    public CouponOfferFilter(AppState appState) {
        this.appState = appState;
    }

    @Override
    public List<T> call(List<T> teasables) {
        return filter(teasables);
    }

    /**
     * When coupons are enabled, the same list object is returned untouched; otherwise a new list
     * keeps every other item in its original order, and items that are not Offer always stay.
     */
    public List<T> filter(List<T> teasables) {
        if (!appState.isCouponEnabled()) {
            List<T> filtered = new ArrayList<>();
            for (T t : teasables) {
                boolean isVoucherOffer = t instanceof Offer && "offerCoupon".equals(((Offer)t).getType());
                if (!isVoucherOffer) {
                    filtered.add(t);
                }
            }

            teasables = filtered;
        }

        return teasables;
    }
}
