/*
 * Renders a Text item in the row_title layout, the same layout that section headers use, showing
 * the item's text; the row has no tap action.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.models.Text;

/**
 * The header of a list.
 */
public class ListHeaderAdapterDelegate extends TextRowAdapterDelegate<Text> {
    public ListHeaderAdapterDelegate(Context context, int viewType) {
        super(viewType, Text.class, R.layout.row_title);
    }

    @Override
    protected CharSequence textOf(Text item, TextView view) {
        return item.getText();
    }
}
