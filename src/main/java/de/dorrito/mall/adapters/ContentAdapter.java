/*
 * Feeds a content list of ViewItem rows to four delegates: offer teasers, news/event teasers,
 * spacers and plain text. It passes itself to the offer teaser delegate as click handler and
 * answers onItemChanged by redrawing that single row.
 */
package de.dorrito.mall.adapters;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates.ListDelegationAdapter;

import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.adapters2.BaseTeaserAdapterDelegate;
import de.dorrito.mall.adapters2.NewsEventTeaserAdapterDelegate;
import de.dorrito.mall.adapters2.OfferTeaserAdapterDelegate;
import de.dorrito.mall.adapters2.PlainTextAdapterDelegate;
import de.dorrito.mall.adapters.delegates.SpacerAdapterDelegate;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class ContentAdapter extends ListDelegationAdapter<List<ViewItem>> implements BaseTeaserAdapterDelegate.BaseTeaserClickHandler {


    /**
     * Only the offer teaser delegate gets this adapter as its click handler; the news/event
     * delegate gets just the bookmark listener.
     */
    public ContentAdapter(Context context,
                          List<ViewItem> items, BookmarkListener bookmarkListener) {
        delegatesManager.addDelegate(new OfferTeaserAdapterDelegate(context, bookmarkListener, this, false, 0));
        delegatesManager.addDelegate(new NewsEventTeaserAdapterDelegate(context, bookmarkListener, 5));
        delegatesManager.addDelegate(new SpacerAdapterDelegate(context, 1));
        delegatesManager.addDelegate(new PlainTextAdapterDelegate(context, 9));

        setItems(items);
    }

    @Override
    public void onItemChanged(int position) {
        notifyItemChanged(position);
    }

    /**
     * Shows the given rows; the list is kept, not copied, so the caller's later changes to it are
     * the adapter's.
     */
    public void addItems(List<ViewItem> items) {
        // The whole list is replaced, and ListDelegationAdapter.setItems only assigns the field,
        // so no notify call is made here.
        setItems(items);
    }
}
