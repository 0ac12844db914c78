/*
 * Shows a SectionModel in the row_title layout as the sort_by resource string, formatted with the
 * model's title as its argument; the row has no tap action.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.viewmodels.SectionModel;

/**
 * How a list is sorted.
 */
public class SortAdapterDelegate extends TextRowAdapterDelegate<SectionModel> {
    public SortAdapterDelegate(Context context, int viewType) {
        super(viewType, SectionModel.class, R.layout.row_title);
    }

    @Override
    protected CharSequence textOf(SectionModel item, TextView view) {
        return view.getContext().getString(R.string.sort_by, item.getTitle());
    }
}
