/*
 * Shows a HomeInfo as one text row that says whether the center is open right now, and reports a
 * tap to the InfoListener.
 */
package de.dorrito.mall.adapters.delegates;

import android.view.View;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.listeners.InfoListener;
import de.dorrito.mall.models.HomeInfo;

/**
 * Whether the center is open now; a tap opens its info.
 */
public class InfoAdapterDelegate extends TextRowAdapterDelegate<HomeInfo> {
    private final InfoListener listener;

    public InfoAdapterDelegate(int viewType, InfoListener listener) {
        super(viewType, HomeInfo.class, R.layout.row_text);
        this.listener = listener;
    }

    @Override
    protected CharSequence textOf(HomeInfo item, TextView view) {
        // Only isOpenNow is read: true picks center_open_now and false picks center_closed_now.
        return view.getContext().getString(item.isOpenNow() ? R.string.center_open_now : R.string.center_closed_now);
    }

    @Override
    protected void onClick(HomeInfo item, View view) {
        // The tapped item is not passed on; the listener is called with no arguments.
        listener.onInfoClicked();
    }
}
