package de.dorrito.mall.activities;

import android.view.View;

import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.Teasable;

/**
 * What the user does with a teaser: open, like, bookmark or share it.
 */
public interface OfferActionListener {
    void onTeaserClicked(Teasable teaserItem, View sharedView);

    void onLikeOffer(Offer offer);

    void onUnlikeOffer(Offer offer);

    void toggleBookmark(Teasable teasable);

    void shareTeaserWithCenter(int centerId, Teasable teasable);

    void openShoppingCart();
}
