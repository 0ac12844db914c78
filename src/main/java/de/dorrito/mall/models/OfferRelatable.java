package de.dorrito.mall.models;

import java.util.List;

/**
 * Data that comes with a list of related offers.
 */
public interface OfferRelatable {
    List<? extends Offer> getRelatableOffers();
}
