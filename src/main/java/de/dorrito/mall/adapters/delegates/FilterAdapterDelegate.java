/*
 * Row delegate for filter rows. It keeps the set of enabled filter titles itself and reports each
 * toggle to the FilterListener.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.listeners.FilterListener;
import de.dorrito.mall.viewmodels.SectionModel;

import java.util.HashSet;
import java.util.Set;

/**
 * A filter that a tap switches on or off.
 */
public class FilterAdapterDelegate extends TextRowAdapterDelegate<SectionModel> {
    private final FilterListener listener;
    /**
     * Filters are keyed by title, so two rows with the same title switch on and off together.
     */
    private final Set<String> enabledFilters = new HashSet<>();

    public FilterAdapterDelegate(Context context, FilterListener listener, int viewType) {
        super(viewType, SectionModel.class, R.layout.row_text);
        this.listener = listener;
    }

    @Override
    protected CharSequence textOf(SectionModel item, TextView view) {
        // The selected state reflects the set at bind time, so a toggle becomes visible only when
        // the row is bound again.
        view.setSelected(enabledFilters.contains(item.getTitle()));
        return item.getTitle();
    }

    @Override
    protected void onClick(SectionModel item, View view) {
        // If add succeeds, the filter was off and is now on. Otherwise it was on, remove returns
        // true, and enabled becomes false.
        final boolean enabled = enabledFilters.add(item.getTitle()) || !enabledFilters.remove(item.getTitle());
        listener.onFilterChanged(item.getTitle(), enabled);
    }
}
