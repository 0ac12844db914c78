package de.dorrito.mall.activities;

import de.dorrito.mall.models.BraintreeOrder;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.Price;

/**
 * What the user does in the buy box of an offer.
 */
public interface OfferActionCallback {
    void openUrl(String url);

    void showGiftCardSelection(Offer offer);

    void startPayPalCheckout(BraintreeOrder order);

    void addToCart(Offer offer, Price price);
}
