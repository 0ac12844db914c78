/*
 * Shows a ButtonViewItem as a primary button labelled with the item's label; a tap asks the
 * BookmarkListener to open the floor maps of the current center.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.helpers.CenterHelper;
import de.dorrito.mall.models.ButtonViewItem;

/**
 * The button of an info page that opens the center's floor maps.
 */
public class InfoButtonAdapterDelegate extends TextRowAdapterDelegate<ButtonViewItem> {
    private final BookmarkListener listener;

    public InfoButtonAdapterDelegate(int viewType, Context context, BookmarkListener listener) {
        super(viewType, ButtonViewItem.class, R.layout.button_primary);
        this.listener = listener;
    }

    @Override
    protected CharSequence textOf(ButtonViewItem item, TextView view) {
        return item.getLabel();
    }

    @Override
    protected void onClick(ButtonViewItem item, View view) {
        // The center id comes from CenterHelper at the moment of the tap, not from the item, and
        // null is passed as the second argument.
        listener.openCenterFloorMaps(CenterHelper.getCenterId(), null);
    }
}
