/*
 * Row delegate for an error row. The message comes from a string resource id, and a tap is passed
 * on as onSelectionCleared to the CenterSelectionListener.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.fragments.CenterSelectionListener;
import de.dorrito.mall.viewmodels.ErrorViewModel;

/**
 * An error message; a tap clears the selection so that the list loads again.
 */
public class ErrorAdapterDelegate extends TextRowAdapterDelegate<ErrorViewModel> {
    /**
     * Receives each tap; the row itself keeps no state.
     */
    private final CenterSelectionListener listener;

    public ErrorAdapterDelegate(Context context, int viewType, CenterSelectionListener listener) {
        super(viewType, ErrorViewModel.class, R.layout.row_error);
        this.listener = listener;
    }

    @Override
    protected CharSequence textOf(ErrorViewModel item, TextView view) {
        return view.getContext().getString(item.getMessageId());
    }

    @Override
    protected void onClick(ErrorViewModel item, View view) {
        listener.onSelectionCleared();
    }
}
