/*
 * Prepares lists of teaser items for display. The helpers trim a list to its first few non-null
 * entries and set each item's bookmark flag from a list of bookmarks. They also drop
 * click-and-collect offers when the app state has that feature disabled. A bookmark matches an
 * item only when both id and type agree.
 */
package de.dorrito.mall.helpers;

import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.OfferType;
import de.dorrito.mall.models.Teasable;
import de.dorrito.mall.data.AppState;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.ArrayList;
import java.util.List;

public final class TeasableUtils {

    public static List<ViewItem> takeFirstFour(final List<? extends ViewItem> teasables) {
        return takeFirst(teasables, 4);
    }

    public static List<ViewItem> takeFirstTwo(final List<? extends ViewItem> teasables) {
        return takeFirst(teasables, 2);
    }

    /**
     * Returns a new list holding the same objects, each with its bookmark flag overwritten,
     * including false when no bookmark matches. Null items are dropped, and a null or empty input
     * gives an empty list. Every item is checked against every bookmark, so bookmarks must not be
     * null once a non-null item exists.
     */
    public static <T extends Teasable> ArrayList<T> markBookmarked(final List<T> teasables, final List<Teasable> bookmarks) {
        final ArrayList<T> markedOffers = new ArrayList<>();
        if (teasables != null && teasables.size() > 0) {
            for (final T teasable : teasables) {
                if (teasable != null) {
                    boolean bookmarkStatus = false;
                    for (final Teasable bookmark : bookmarks) {
                        if (isSameTeasable(bookmark, teasable)) {
                            bookmarkStatus = true;
                        }
                    }
                    teasable.setBookmarked(bookmarkStatus);
                    markedOffers.add(teasable);
                }
            }
        }
        return markedOffers;
    }

    /**
     * Both arguments must be non-null; the id check alone is not enough, because isSameType must
     * also hold.
     */
    public static boolean isSameTeasable(final Teasable t1, final Teasable t2) {
        final boolean hasSameId = t1.getId() == t2.getId();
        final boolean isSameType = t1.isSameType(t2);
        return hasSameId && isSameType;
    }

    /**
     * Null entries are skipped and do not count toward the limit. For [a, null, b, c, d, e] and a
     * count of 4 the result is [a, b, c, d], and a shorter list gives all of its non-null items.
     * The input list must not be null.
     */
    private static List<ViewItem> takeFirst(final List<? extends ViewItem> teasables, final int count) {
        List<ViewItem> viewItems = new ArrayList<>();
        for (final ViewItem teasable : teasables) {
            if (teasable != null) {
                if (viewItems.size() == count) {
                    break;
                }

                viewItems.add(teasable);
            }
        }
        return viewItems;
    }

    /**
     * When click-and-collect is enabled, the input list itself is returned, even if it is null.
     * Otherwise a new list is built, empty for a null input, that keeps every offer whose type is
     * not CLICK_AND_COLLECT.
     */
    public static List<Offer> filterOffers(final List<Offer> offers, final AppState appState) {
        List<Offer> filteredOffers = offers;
        if (!appState.isClickAndCollectEnabled()) {
            filteredOffers = new ArrayList<>();
            if (offers != null) {
                for (final Offer offer : offers) {
                    if (OfferType.CLICK_AND_COLLECT != offer.getOfferType()) {
                        filteredOffers.add(offer);
                    }
                }
            }
        }
        return filteredOffers;
    }
}
