package de.dorrito.mall.activities;

/**
 * The host of the swipe cards.
 */
public interface TinderActionListener {
}
