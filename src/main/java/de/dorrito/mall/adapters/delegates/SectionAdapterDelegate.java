/*
 * Shows a SectionModel as a row_title header with the section's title and reports a tap to the
 * SectionListener.
 */
package de.dorrito.mall.adapters.delegates;

import android.view.View;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.listeners.SectionListener;
import de.dorrito.mall.viewmodels.SectionModel;

/**
 * A section header; a tap opens the section.
 */
public class SectionAdapterDelegate extends TextRowAdapterDelegate<SectionModel> {
    private final SectionListener listener;

    public SectionAdapterDelegate(SectionListener listener, int viewType) {
        super(viewType, SectionModel.class, R.layout.row_title);
        this.listener = listener;
    }

    @Override
    protected CharSequence textOf(SectionModel item, TextView view) {
        return item.getTitle();
    }

    @Override
    protected void onClick(SectionModel item, View view) {
        // The listener learns which section was tapped only from its title string, so two sections
        // with the same title look the same to it.
        listener.onSectionClicked(item.getTitle());
    }
}
