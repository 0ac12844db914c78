package de.dorrito.mall.activities;

/**
 * The host of the announcement slider.
 */
public interface OfferSliderCallback {
}
