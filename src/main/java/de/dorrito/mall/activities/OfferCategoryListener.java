package de.dorrito.mall.activities;

/**
 * A category button of the start page was tapped.
 */
public interface OfferCategoryListener {
    void onOfferCategoryClicked(int categoryType);
}
