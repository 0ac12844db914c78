/*
 * Shop list built from two offer detail delegates, spacer rows and shop teasers, configured by two
 * flags; the cart update listener reaches only the second detail delegate.
 */
package de.dorrito.mall.adapters;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates.ListDelegationAdapter;

import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.activities.CartUpdateListener;
import de.dorrito.mall.activities.OfferActionCallback;
import de.dorrito.mall.adapters2.OfferDetailTeaserAdapter;
import de.dorrito.mall.adapters2.OfferDetailTeaserAdapterDelegate;
import de.dorrito.mall.adapters2.ShopTeaserAdapterDelegate;
import de.dorrito.mall.adapters.delegates.SpacerAdapterDelegate;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class ShopListAdapter extends ListDelegationAdapter<List<ViewItem>> {

    public ShopListAdapter(Context context,
                           List<ViewItem> items,
                           OfferActionCallback offerActionCallback,
                           BookmarkListener bookmarkListener,
                           CartUpdateListener cartUpdateListener, boolean buttonVisible, boolean interactionAllowed) {



        // A fresh manager replaces the base class's one, so only the four delegates below are
        // registered.
        delegatesManager = new AdapterDelegatesManager<>();


        // interactionAllowed goes, negated as their read-only flag, to the two offer detail
        // delegates, and buttonVisible goes only to the shop teaser delegate. The callback and
        // listeners are shared as given.
        delegatesManager.addDelegate(new OfferDetailTeaserAdapterDelegate(context, offerActionCallback, bookmarkListener, 2, !interactionAllowed));
        delegatesManager.addDelegate(new OfferDetailTeaserAdapter(context, offerActionCallback, bookmarkListener, cartUpdateListener, 32, !interactionAllowed));
        delegatesManager.addDelegate(new SpacerAdapterDelegate(context, 1));

        delegatesManager.addDelegate(new ShopTeaserAdapterDelegate(context, bookmarkListener, 11, buttonVisible));

        // The list is stored by reference through ListDelegationAdapter.setItems, with no notify
        // call.
        setItems(items);
    }
}
