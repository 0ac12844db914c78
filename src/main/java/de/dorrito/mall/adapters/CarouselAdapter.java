/*
 * Backs a carousel list of ViewItem rows with four delegates: hint, offer teaser, spacer and
 * carousel teaser. The adapter is passed as the click handler to both teaser delegates and answers
 * onItemChanged by redrawing only that one row.
 */
package de.dorrito.mall.adapters;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates.ListDelegationAdapter;

import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.adapters2.BaseTeaserAdapterDelegate;
import de.dorrito.mall.adapters.delegates.CarouselTeaserAdapterDelegate;
import de.dorrito.mall.adapters.delegates.HintAdapterDelegate;
import de.dorrito.mall.adapters2.OfferTeaserAdapterDelegate;
import de.dorrito.mall.adapters.delegates.SpacerAdapterDelegate;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class CarouselAdapter extends ListDelegationAdapter<List<ViewItem>>
        implements BaseTeaserAdapterDelegate.BaseTeaserClickHandler {

    public CarouselAdapter(Context context, BookmarkListener bookmarkListener, List<ViewItem> items) {
        delegatesManager.addDelegate(new HintAdapterDelegate(context, 31));
        delegatesManager.addDelegate(new OfferTeaserAdapterDelegate(context, bookmarkListener, this, false, 0));
        delegatesManager.addDelegate(new SpacerAdapterDelegate(context, 1));
        delegatesManager.addDelegate(new CarouselTeaserAdapterDelegate(context, this, bookmarkListener, 4));

        setItems(items);
    }

    @Override
    public void onItemChanged(int position) {
        notifyItemChanged(position);
    }

    /**
     * Replaces the row in the shared list in place and redraws only that position; the position
     * must already exist, because List.set never grows the list.
     */
    public void setItem(int position, ViewItem item) {
        this.items.set(position, item);
        notifyItemChanged(position);
    }
}
