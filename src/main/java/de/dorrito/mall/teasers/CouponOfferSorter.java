/*
 * Rx function that moves teasers whose id has a coupon in the bookmark cache to the end of the
 * list, leaving the other items in front.
 */
package de.dorrito.mall.teasers;

import de.dorrito.mall.App;
import de.dorrito.mall.data.BookmarkCache;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.Teasable;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class CouponOfferSorter implements Func1<List<Teasable>, List<Teasable>> {

    @Override
    public List<Teasable> call(List<Teasable> teasables) {
        return sortCouponOffersLast(teasables);
    }

    /**
     * Keeps relative order within both groups: for A, B (coupon), C the result is A, C, B'. Each
     * coupon item is cast to Offer and replaced by the copy newInstanceWithRatingAndCouponState
     * returns for its rating and true. A null input returns null.
     */
    public List<Teasable> sortCouponOffersLast(List<Teasable> teasables) {
        BookmarkCache bookmarkCache = App.getComponent().getBookmarkCache();

        List<Teasable> mixedTeasables = null;
        if (teasables != null) {
            mixedTeasables = new ArrayList<>();
            List<Teasable> couponTeasables = new ArrayList<>();

            for (Teasable t : teasables) {
                if (bookmarkCache.hasCoupon(t.getId())) {
                    Offer offer = (Offer)t;
                    couponTeasables.add(offer.newInstanceWithRatingAndCouponState(offer.getOfferRating(), true));
                } else {
                    mixedTeasables.add(t);
                }
            }

            mixedTeasables.addAll(couponTeasables);
        }

        return mixedTeasables;
    }
}
