/*
 * Home feed made of offer teasers, plain-text and section rows. The adapter is the offer teaser
 * delegate's click handler, and it answers onItemChanged by redrawing only the reported row; the
 * section delegate gets the SectionListener passed in.
 */
package de.dorrito.mall.adapters;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates.ListDelegationAdapter;

import de.dorrito.mall.adapters2.BaseTeaserAdapterDelegate;
import de.dorrito.mall.adapters2.OfferTeaserAdapterDelegate;
import de.dorrito.mall.adapters2.PlainTextAdapterDelegate;
import de.dorrito.mall.adapters.delegates.SectionAdapterDelegate;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.listeners.SectionListener;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class HomeFeedAdapter extends ListDelegationAdapter<List<ViewItem>>
        implements BaseTeaserAdapterDelegate.BaseTeaserClickHandler {


    public HomeFeedAdapter(Context context, List<ViewItem> items, BookmarkListener bookmarkListener, SectionListener sectionListener) {
        // Replacing the base class's manager leaves exactly these three delegates registered.
        delegatesManager = new AdapterDelegatesManager<>();

        delegatesManager.addDelegate(new OfferTeaserAdapterDelegate(context, bookmarkListener, this, false, 0));
        delegatesManager.addDelegate(new PlainTextAdapterDelegate(context, 9));
        delegatesManager.addDelegate(new SectionAdapterDelegate(sectionListener, 34));

        // setItems only stores the list reference; the adapter works on the caller's list.
        setItems(items);
    }

    @Override
    public void onItemChanged(int position) {
        notifyItemChanged(position);
    }
}
