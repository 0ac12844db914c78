package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.models.Title;

/**
 * The space above a group of rows, with the group's title.
 */
public class SpacerAdapterDelegate extends TextRowAdapterDelegate<Title> {
    public SpacerAdapterDelegate(Context context, int viewType) {
        super(viewType, Title.class, R.layout.row_title);
    }

    @Override
    protected CharSequence textOf(Title item, TextView view) {
        return item.getTitle();
    }
}
