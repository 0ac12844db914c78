/*
 * Lists gift cards through one delegate that also holds the selection. The adapter passes itself
 * to that delegate as DataChangeListener, and it reads and sets the selected index through the
 * delegate.
 */
package de.dorrito.mall.adapters;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates.ListDelegationAdapter;

import de.dorrito.mall.adapters.delegates.GiftCardAdapterDelegate;
import de.dorrito.mall.models.GiftCardWrap;

import java.util.List;

public class GiftCardAdapter extends ListDelegationAdapter<List<GiftCardWrap>> implements DataChangeListener {

    private final GiftCardAdapterDelegate delegate;

    public GiftCardAdapter(Context context, List<GiftCardWrap> items) {

        delegatesManager = new AdapterDelegatesManager<>();
        delegate = new GiftCardAdapterDelegate(context, this, 38);
        delegatesManager.addDelegate(delegate);

        setItems(items);
    }

    @Override
    public void onDataChanged(int position, boolean success) {
        // position and success are ignored; any reported change redraws every card.
        notifyDataSetChanged();
    }

    public void select(int selectedPosition) {
        // All rows are redrawn, so both the previously selected card and the new one get rebound.
        delegate.select(selectedPosition);
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return delegate.getSelectedIndex();
    }

}
