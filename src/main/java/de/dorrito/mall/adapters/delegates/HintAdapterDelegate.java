/*
 * Renders a Text item in the row_hint layout and shows the item's own text as it is; the row
 * reacts to no tap, because it keeps the base class's empty onClick.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.models.Text;

/**
 * A hint above a list.
 */
public class HintAdapterDelegate extends TextRowAdapterDelegate<Text> {
    public HintAdapterDelegate(Context context, int viewType) {
        super(viewType, Text.class, R.layout.row_hint);
    }

    @Override
    protected CharSequence textOf(Text item, TextView view) {
        return item.getText();
    }
}
