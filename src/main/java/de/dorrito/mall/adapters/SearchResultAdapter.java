/*
 * Search results list with a header, spacers, offer teasers, sections and buttons. The adapter is
 * the offer teaser delegate's click handler and redraws just the reported row when onItemChanged
 * arrives; the section and button delegates get the listeners passed in.
 */
package de.dorrito.mall.adapters;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates.ListDelegationAdapter;

import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.adapters2.BaseTeaserAdapterDelegate;
import de.dorrito.mall.adapters.delegates.ButtonAdapterDelegate;
import de.dorrito.mall.adapters.delegates.HeaderAdapterDelegate;
import de.dorrito.mall.adapters2.OfferTeaserAdapterDelegate;
import de.dorrito.mall.adapters.delegates.SectionAdapterDelegate;
import de.dorrito.mall.adapters.delegates.SpacerAdapterDelegate;
import de.dorrito.mall.listeners.ButtonListener;
import de.dorrito.mall.listeners.SectionListener;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class SearchResultAdapter extends ListDelegationAdapter<List<ViewItem>>
        implements BaseTeaserAdapterDelegate.BaseTeaserClickHandler {


    public SearchResultAdapter(Context context, List<ViewItem> items, SectionListener sectionListener, ButtonListener buttonListener, BookmarkListener bookmarkListener) {
        // A fresh manager leaves exactly the five delegates below registered.
        delegatesManager = new AdapterDelegatesManager<>();

        delegatesManager.addDelegate(new HeaderAdapterDelegate(context, 35));

        delegatesManager.addDelegate(new SpacerAdapterDelegate(context, 1));

        // Unlike the other adapters in these files, this offer teaser delegate gets true as its
        // fourth argument instead of false.
        delegatesManager.addDelegate(new OfferTeaserAdapterDelegate(context, bookmarkListener, this, true, 0));

        delegatesManager.addDelegate(new SectionAdapterDelegate(sectionListener, 34));

        delegatesManager.addDelegate(new ButtonAdapterDelegate(context, buttonListener, 3));

        setItems(items);
    }

    @Override
    public void onItemChanged(int position) {
        notifyItemChanged(position);
    }
}
