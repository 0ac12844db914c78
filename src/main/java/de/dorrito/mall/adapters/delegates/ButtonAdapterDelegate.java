/*
 * Row delegate for "more" buttons. It shows the item's label and passes a tap on to the
 * ButtonListener.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.listeners.ButtonListener;
import de.dorrito.mall.models.ButtonViewItem;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

/**
 * A button that opens more of a section, such as all news or all offers of a shop.
 */
public class ButtonAdapterDelegate extends TextRowAdapterDelegate<ButtonViewItem> {
    private final ButtonListener listener;

    public ButtonAdapterDelegate(Context context, ButtonListener listener, int viewType) {
        super(viewType, ButtonViewItem.class, R.layout.row_more_button);
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(List<ViewItem> items, int position) {
        // Button items of type OFFER_CATEGORY are turned away here and left for another delegate.
        // The cast runs only after the base check has accepted the row.
        return super.isForViewType(items, position)
                && ((ButtonViewItem) items.get(position)).getButtonType() != ButtonViewItem.ButtonType.OFFER_CATEGORY;
    }

    @Override
    protected CharSequence textOf(ButtonViewItem item, TextView view) {
        return item.getLabel();
    }

    @Override
    protected void onClick(ButtonViewItem item, View view) {
        // Receives the whole item, so the listener can tell from it which section to open.
        listener.onButtonClicked(item);
    }
}
