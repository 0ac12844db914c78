package de.dorrito.mall.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's state as the app holds it between backend calls: how the user rated each offer.
 */
public class BookmarkCache {
    private final Map<Integer, Integer> offerRatings = new HashMap<>();

    /**
     * The user's rating of an offer, 0 when the user has not rated it.
     */
    public synchronized int getBookmarkCount(int offerId) {
        final Integer rating = offerRatings.get(offerId);
        return rating != null ? rating : 0;
    }
}
