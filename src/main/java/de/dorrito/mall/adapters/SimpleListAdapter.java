/*
 * Plain list with a list header, spacers, sections and buttons. The section delegate gets the
 * SectionListener and the button delegate the ButtonListener passed in, and the given list is kept
 * by reference.
 */
package de.dorrito.mall.adapters;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates.ListDelegationAdapter;

import de.dorrito.mall.adapters.delegates.ButtonAdapterDelegate;
import de.dorrito.mall.adapters.delegates.ListHeaderAdapterDelegate;
import de.dorrito.mall.adapters.delegates.SectionAdapterDelegate;
import de.dorrito.mall.adapters.delegates.SpacerAdapterDelegate;
import de.dorrito.mall.listeners.ButtonListener;
import de.dorrito.mall.listeners.SectionListener;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class SimpleListAdapter extends ListDelegationAdapter<List<ViewItem>> {


    public SimpleListAdapter(Context context, List<ViewItem> items, SectionListener sectionListener, ButtonListener buttonListener) {
        // Building a new manager here means only these four delegates are registered, none from
        // the base class's default manager.
        delegatesManager = new AdapterDelegatesManager<>();
        delegatesManager.addDelegate(new ListHeaderAdapterDelegate(context, 35));

        delegatesManager.addDelegate(new SpacerAdapterDelegate(context, 1));

        delegatesManager.addDelegate(new SectionAdapterDelegate(sectionListener, 34));

        delegatesManager.addDelegate(new ButtonAdapterDelegate(context, buttonListener, 3));

        setItems(items);
    }
}
