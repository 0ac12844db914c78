package de.dorrito.mall.listeners;

import de.dorrito.mall.models.FeatureTeaser;

/**
 * A promoted feature was tapped.
 */
public interface PromoListener {
    void onPromoClicked(FeatureTeaser promo);
}
