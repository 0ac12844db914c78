/*
 * Info screen list with text rows and button rows; the button delegate gets the bookmark listener,
 * and the list is stored by reference.
 */
package de.dorrito.mall.adapters;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates.ListDelegationAdapter;

import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.adapters.delegates.InfoButtonAdapterDelegate;
import de.dorrito.mall.adapters.delegates.InfoTextAdapterDelegate;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class InfoListAdapter extends ListDelegationAdapter<List<ViewItem>> {

    public InfoListAdapter(Context context, List<ViewItem> items, BookmarkListener bookmarkListener) {
        delegatesManager = new AdapterDelegatesManager<>();

        // Unlike most delegates here, these two take their number before the context.
        delegatesManager.addDelegate(new InfoTextAdapterDelegate(36, context));
        delegatesManager.addDelegate(new InfoButtonAdapterDelegate(37, context, bookmarkListener));

        setItems(items);
    }
}
