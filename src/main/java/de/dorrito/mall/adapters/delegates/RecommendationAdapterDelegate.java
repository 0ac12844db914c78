/*
 * Shows recommended offers through the card row of CardsAdapterDelegate and supplies the listener
 * for its more action, which asks the RecommendationListener for more recommendations.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.view.View;

import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.listeners.RecommendationListener;
import de.dorrito.mall.listeners.ShopListener;

/**
 * Offers recommended to the user, as cards, with a button for more.
 */
public class RecommendationAdapterDelegate extends CardsAdapterDelegate {
    private final RecommendationListener recommendationListener;

    public RecommendationAdapterDelegate(Context context, BookmarkListener bookmarkListener, RecommendationListener recommendationListener,
                                         ShopListener shopListener, int viewType) {
        super(viewType, bookmarkListener);
        this.recommendationListener = recommendationListener;
    }

    @Override
    protected View.OnClickListener moreListener() {
        // A new listener object is created on every call; it uses only the recommendation listener
        // and ignores the tapped view.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendationListener.onMoreRecommendations();
            }
        };
    }
}
