/*
 * Shows a ProgressbarModel as a primary button with the fixed load_more label and forwards each
 * tap to the given OnClickListener.
 */
package de.dorrito.mall.adapters.delegates;

import android.view.View;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.viewmodels.ProgressbarModel;

/**
 * The last row of a paged list; a tap loads the next page.
 */
public class LoadMoreAdapterDelegate extends TextRowAdapterDelegate<ProgressbarModel> {
    private final View.OnClickListener listener;

    public LoadMoreAdapterDelegate(int viewType, View.OnClickListener listener) {
        super(viewType, ProgressbarModel.class, R.layout.button_primary);
        this.listener = listener;
    }

    @Override
    protected CharSequence textOf(ProgressbarModel item, TextView view) {
        // The label is the same for every ProgressbarModel; nothing of the item is shown.
        return view.getContext().getString(R.string.load_more);
    }

    @Override
    protected void onClick(ProgressbarModel item, View view) {
        // The listener receives the tapped row view, not the item.
        listener.onClick(view);
    }
}
