/*
 * Shows offers through the card row of CardsAdapterDelegate, taking the BookmarkListener for the
 * base from a TinderBuilder.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;

import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.activities.TinderActionListener;

/**
 * Offers as swipe cards.
 */
public class TinderAdapterDelegate extends CardsAdapterDelegate {
    public TinderAdapterDelegate(Context context, TinderActionListener listener, int viewType, TinderBuilder builder) {
        super(viewType, builder.bookmarkListener);
    }

    /**
     * Who opens the offer of a tapped card.
     */
    public static class TinderBuilder {
        /**
         * Handed to CardsAdapterDelegate as its bookmark listener when the delegate is built.
         */
        final BookmarkListener bookmarkListener;

        public TinderBuilder(BookmarkListener bookmarkListener) {
            this.bookmarkListener = bookmarkListener;
        }
    }
}
