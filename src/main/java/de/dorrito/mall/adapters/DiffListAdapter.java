/*
 * Shows a list of spacer, empty-state, tile, banner, button and load-more rows, and lets callers
 * change it in place. setItems routes through updateItems, which swaps the list and redraws
 * everything. updateRange edits the current list row by row and sends matching insert or remove
 * notifications, so RecyclerView can animate them. Both keep the caller's list object, so later
 * edits by the caller land in the adapter too.
 */
package de.dorrito.mall.adapters;

import android.content.Context;
import android.view.View;

import com.hannesdorfmann.adapterdelegates.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates.ListDelegationAdapter;

import de.dorrito.mall.adapters.delegates.BannerAdapterDelegate;
import de.dorrito.mall.adapters.delegates.ButtonAdapterDelegate;
import de.dorrito.mall.adapters.delegates.EmptyAdapterDelegate;
import de.dorrito.mall.adapters.delegates.LoadMoreAdapterDelegate;
import de.dorrito.mall.adapters.delegates.SpacerAdapterDelegate;
import de.dorrito.mall.adapters.delegates.TileAdapterDelegate;
import de.dorrito.mall.listeners.ButtonListener;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class DiffListAdapter extends ListDelegationAdapter<List<ViewItem>> {


    public DiffListAdapter(Context context, List<ViewItem> items,
                           ButtonListener buttonListener, View.OnClickListener loadMoreListener) {

        // A fresh manager replaces the one the base class built, so only the six delegates added
        // below are registered.
        delegatesManager = new AdapterDelegatesManager<>();

        delegatesManager.addDelegate(new SpacerAdapterDelegate(context, 1));
        delegatesManager.addDelegate(new EmptyAdapterDelegate(24));
        delegatesManager.addDelegate(new TileAdapterDelegate(context, 21));
        delegatesManager.addDelegate(new BannerAdapterDelegate(context, 22));
        delegatesManager.addDelegate(new ButtonAdapterDelegate(context, buttonListener, 3));
        delegatesManager.addDelegate(new LoadMoreAdapterDelegate(23, loadMoreListener));

        setItems(items);
    }

    @Override
    public void setItems(List<ViewItem> items) {
        updateItems(items, false);
    }

    /**
     * With inserting false every row is redrawn; with true the whole new list is announced as
     * inserted from position 0. setItems always passes false.
     */
    private void updateItems(List<ViewItem> items, boolean inserting) {
        this.items = items;
        if (inserting) {
            notifyItemRangeInserted(0, items.size());
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Empty input does nothing. Inserting puts the items from startPos on, one after the other,
     * and skips items already present by equals. Removing deletes the first equal match, wherever
     * it is, and notifies its position.
     */
    public void updateRange(int startPos, List<ViewItem> items, boolean inserting) {
        if (items.size() > 0) {
            if (inserting) {
                int inserted = 0;
                for (int i = 0; i < items.size(); i++) {
                    ViewItem item = items.get(i);
                    if (!this.items.contains(item)) {
                        // inserted counts only items actually added, so each new item lands right
                        // after the previous one. For example, startPos 3 with A, B, C where B
                        // already exists puts A at 3 and C at 4, and reports a range of 2 from 3.
                        this.items.add(startPos + inserted++, item);
                    }
                }
                notifyItemRangeInserted(startPos, inserted);
            } else {
                for (ViewItem item : items) {
                    int position = this.items.indexOf(item);
                    if (position != -1) {
                        // Each removal is notified at the index the row had at that moment, so the
                        // notifications follow the list as it shifts.
                        this.items.remove(position);
                        notifyItemRemoved(position);
                    }
                }
            }
        }
    }



}
