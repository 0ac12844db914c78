/*
 * Renders any SearchViewItem as a row_title row whose text is always the search_results_title
 * string, looked up through the row's context; taps do nothing because onClick is not overridden.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.models.SearchViewItem;

/**
 * The header of the search results.
 */
public class HeaderAdapterDelegate extends TextRowAdapterDelegate<SearchViewItem> {
    public HeaderAdapterDelegate(Context context, int viewType) {
        super(viewType, SearchViewItem.class, R.layout.row_title);
    }

    @Override
    protected CharSequence textOf(SearchViewItem item, TextView view) {
        return view.getContext().getString(R.string.search_results_title);
    }
}
