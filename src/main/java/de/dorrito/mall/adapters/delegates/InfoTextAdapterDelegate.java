/*
 * Renders a Text item in the row_text layout with the item's own text; taps do nothing, because
 * onClick keeps the base class's empty default.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.models.Text;

/**
 * A paragraph of an info page.
 */
public class InfoTextAdapterDelegate extends TextRowAdapterDelegate<Text> {
    public InfoTextAdapterDelegate(int viewType, Context context) {
        super(viewType, Text.class, R.layout.row_text);
    }

    @Override
    protected CharSequence textOf(Text item, TextView view) {
        return item.getText();
    }
}
