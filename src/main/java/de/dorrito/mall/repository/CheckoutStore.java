/*
 * Keeps the cart in memory as two parallel lists, with an offer and its price at the same index.
 * It also holds the click & collect order being built. Readers get unmodifiable views of both
 * lists.
 */
package de.dorrito.mall.repository;

import de.dorrito.mall.models.BraintreeOrder;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.Price;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The shopping cart and the click & collect order being made.
 */
public class CheckoutStore {
    private final List<Offer> cartOffers = new ArrayList<>();
    private final List<Price> cartPrices = new ArrayList<>();
    private BraintreeOrder order;

    /**
     * Both lists are always changed together so that index i of each list stays the same cart
     * line; clearCart empties both for the same reason.
     */
    public void addToCart(Offer offer, Price price) {
        cartOffers.add(offer);
        cartPrices.add(price);
    }

    public List<Offer> getCartOffers() {
        return Collections.unmodifiableList(cartOffers);
    }

    public List<Price> getCartPrices() {
        return Collections.unmodifiableList(cartPrices);
    }

    public BigDecimal getCartTotal() {
        // An empty cart totals BigDecimal.ZERO; prices 9.99 and 5.00 sum to 14.99 with no
        // rounding.
        BigDecimal total = BigDecimal.ZERO;
        for (Price price : cartPrices) {
            total = total.add(price.getPrice());
        }
        return total;
    }

    public void clearCart() {
        cartOffers.clear();
        cartPrices.clear();
    }

    /**
     * The order that the click & collect screens complete and place.
     */
    public BraintreeOrder getOrder() {
        return order;
    }

    public void setOrder(BraintreeOrder order) {
        this.order = order;
    }
}
