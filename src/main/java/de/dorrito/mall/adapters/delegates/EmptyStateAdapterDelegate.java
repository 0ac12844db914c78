/*
 * Row delegate that shows the text of a Text item, unchanged, in the hint layout.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.models.Text;

/**
 * The text shown when a list has no rows.
 */
public class EmptyStateAdapterDelegate extends TextRowAdapterDelegate<Text> {
    public EmptyStateAdapterDelegate(Context context, int viewType) {
        super(viewType, Text.class, R.layout.row_hint);
    }

    @Override
    protected CharSequence textOf(Text item, TextView view) {
        return item.getText();
    }
}
