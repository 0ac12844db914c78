/*
 * Row delegate that renders a DividerModel with the divider layout and no text.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.viewmodels.DividerModel;

/**
 * A line between rows.
 */
public class DividerAdapterDelegate extends TextRowAdapterDelegate<DividerModel> {
    public DividerAdapterDelegate(Context context, int viewType) {
        super(viewType, DividerModel.class, R.layout.row_divider);
    }

    @Override
    protected CharSequence textOf(DividerModel item, TextView view) {
        // Only the divider layout is shown; its text view is left empty.
        return "";
    }
}
