/*
 * List combining empty-state, sort, filter and divider rows; only the filter delegate is wired to
 * a listener, the FilterListener passed in. The list is stored by reference with no notify call.
 */
package de.dorrito.mall.adapters;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates.ListDelegationAdapter;

import de.dorrito.mall.adapters.delegates.DividerAdapterDelegate;
import de.dorrito.mall.adapters.delegates.EmptyStateAdapterDelegate;
import de.dorrito.mall.adapters.delegates.FilterAdapterDelegate;
import de.dorrito.mall.adapters.delegates.SortAdapterDelegate;
import de.dorrito.mall.listeners.FilterListener;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class MixedListAdapter extends ListDelegationAdapter<List<ViewItem>> {

    public MixedListAdapter(Context context, List<ViewItem> items, FilterListener listener) {
        // Replacing the manager drops the base class's default one, so these four are the only
        // delegates.
        delegatesManager = new AdapterDelegatesManager<>();

        delegatesManager.addDelegate(new EmptyStateAdapterDelegate(context, 45));
        delegatesManager.addDelegate(new SortAdapterDelegate(context, 26));
        delegatesManager.addDelegate(new FilterAdapterDelegate(context, listener, 27));
        delegatesManager.addDelegate(new DividerAdapterDelegate(context, 46));

        setItems(items);
    }
}
