/*
 * Feeds a list of spacer, plain-text and tinder rows; the tinder delegate gets the action listener
 * and the caller's builder, and the list is stored as given with no notify call.
 */
package de.dorrito.mall.adapters;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates.ListDelegationAdapter;

import de.dorrito.mall.activities.TinderActionListener;
import de.dorrito.mall.adapters2.PlainTextAdapterDelegate;
import de.dorrito.mall.adapters.delegates.SpacerAdapterDelegate;
import de.dorrito.mall.adapters.delegates.TinderAdapterDelegate;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class ExtraFeedAdapter extends ListDelegationAdapter<List<ViewItem>> {

    public ExtraFeedAdapter(Context context, List<ViewItem> items, TinderActionListener listener, TinderAdapterDelegate.TinderBuilder builder) {
        delegatesManager.addDelegate(new SpacerAdapterDelegate(context, 1));
        delegatesManager.addDelegate(new PlainTextAdapterDelegate(context, 9));
        // The builder is passed straight through; this adapter does not use it itself.
        delegatesManager.addDelegate(new TinderAdapterDelegate(context, listener, 20, builder));

        setItems(items);
    }
}
