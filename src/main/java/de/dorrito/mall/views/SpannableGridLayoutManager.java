/*
 * A two-column grid layout for delegation adapters.
 */
package de.dorrito.mall.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates.ListDelegationAdapter;

import java.util.List;
import java.util.Set;

/**
 * A two-column grid: items of the given classes take one column, every other row spans both.
 */
public class SpannableGridLayoutManager extends GridLayoutManager {
    private static final int COLUMNS = 2;

    public SpannableGridLayoutManager(Context context, final RecyclerView recyclerView, final Set<Class> spaceElements) {
        super(context, COLUMNS);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the adapter on the RecyclerView at each call, so an adapter swapped in
                // later is used; that adapter must be a ListDelegationAdapter.
                final List<?> items = ((ListDelegationAdapter<?>) recyclerView.getAdapter()).getItems();
                // Matches the exact class, so a subclass of a listed class spans both columns. For
                // example, with only ImageText listed, a PlainTextModel row takes 2 spans and an
                // ImageText row takes 1.
                return spaceElements.contains(items.get(position).getClass()) ? 1 : COLUMNS;
            }
        });
    }
}
