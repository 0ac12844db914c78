/*
 * Row delegate that renders a PlainTextModel as a hint row.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.viewmodels.PlainTextModel;

/**
 * The text of an empty list.
 */
public class EmptyAdapterDelegate extends TextRowAdapterDelegate<PlainTextModel> {
    public EmptyAdapterDelegate(int viewType) {
        super(viewType, PlainTextModel.class, R.layout.row_hint);
    }

    @Override
    protected CharSequence textOf(PlainTextModel item, TextView view) {
        // A literal text takes precedence; the string resource is looked up only when that text is
        // null.
        return item.getText() != null ? item.getText() : view.getContext().getText(item.getTextRes());
    }
}
