/*
 * Extends the loading list (spinner header, progress, plain-text and error rows) with center
 * teaser, divider and spacer rows. The two constructors differ only in which center teaser
 * delegate they register: the one taking a switch listener uses the filter variant, the other uses
 * the plain one. That delegate is kept in a field, so selection state set later goes to whichever
 * variant was chosen.
 */
package de.dorrito.mall.adapters;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.adapters2.BaseCenterTeaserAdapterDelegate;
import de.dorrito.mall.adapters2.CenterTeaserAdapterDelegate;
import de.dorrito.mall.adapters.delegates.DividerAdapterDelegate;
import de.dorrito.mall.adapters.delegates.FilterCenterTeaserAdapterDelegate;
import de.dorrito.mall.adapters.delegates.SpacerAdapterDelegate;
import de.dorrito.mall.fragments.CenterSelectionListener;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class FilterListAdapter extends LoadingListAdapter {

    private BaseCenterTeaserAdapterDelegate delegate;

    public FilterListAdapter(Context context,
                             AdapterView.OnItemSelectedListener listener,
                             List<ViewItem> items,
                             CompoundButton.OnCheckedChangeListener btnSwitchListener,
                             BookmarkListener bookmarkListener,
                             CenterSelectionListener centerSelectionListener, int initialPosition,
                             BaseCenterTeaserAdapterDelegate.CenterAdapterBuilder builder) {

        // The superclass registers its four delegates and stores the item list first; the
        // delegates added here come after them.
        super(context, listener, centerSelectionListener, items, initialPosition);

        delegate = new FilterCenterTeaserAdapterDelegate(context, bookmarkListener, btnSwitchListener, builder, 15);
        delegatesManager.addDelegate(delegate);
        delegatesManager.addDelegate(new DividerAdapterDelegate(context, 16));
        delegatesManager.addDelegate(new SpacerAdapterDelegate(context, 1));
    }


    public FilterListAdapter(Context context,
                             AdapterView.OnItemSelectedListener listener,
                             List<ViewItem> items,
                             BookmarkListener bookmarkListener,
                             CenterSelectionListener centerSelectionListener, int initialPosition,
                             BaseCenterTeaserAdapterDelegate.CenterAdapterBuilder builder) {
        super(context, listener, centerSelectionListener, items, initialPosition);

        delegate = new CenterTeaserAdapterDelegate(context, bookmarkListener, builder, 15);
        delegatesManager.addDelegate(delegate);
        delegatesManager.addDelegate(new DividerAdapterDelegate(context, 16));
        delegatesManager.addDelegate(new SpacerAdapterDelegate(context, 1));
    }

    public void addItems(List<ViewItem> items) {
        // The old size is where the appended range starts; for example, 5 existing rows plus 3 new
        // ones reports an insert of 3 at position 5. The given items are added into the adapter's
        // own list rather than replacing it.
        int index = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(index, items.size());
    }

    public void setSelectedCenterId(int selectedCenterId) {
        // Only the delegate's state changes and nothing is redrawn here, unlike setSelectionMode,
        // which follows its change with a full notifyDataSetChanged.
        delegate.setSelectedCenterId(selectedCenterId);
    }

    public void setSelectionMode(boolean selectionMode) {
        delegate.setSelectionMode(selectionMode);
        notifyDataSetChanged();
    }

}
