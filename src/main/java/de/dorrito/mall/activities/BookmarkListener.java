package de.dorrito.mall.activities;

/**
 * The host of a teaser list: it handles what the user does with teasers and centers.
 */
public interface BookmarkListener extends OfferActionListener, CenterListener {
}
