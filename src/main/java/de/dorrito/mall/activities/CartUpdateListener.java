package de.dorrito.mall.activities;

/**
 * The shopping cart changed.
 */
public interface CartUpdateListener {
    void onCartUpdated();
}
