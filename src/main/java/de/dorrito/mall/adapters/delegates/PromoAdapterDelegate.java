/*
 * Shows a FeatureTeaser as a text row with its icon at the start and its title taken from a
 * resource, and hands the tapped teaser to the PromoListener.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.listeners.PromoListener;
import de.dorrito.mall.models.FeatureTeaser;

/**
 * A promoted feature of the app; a tap opens it.
 */
public class PromoAdapterDelegate extends TextRowAdapterDelegate<FeatureTeaser> {
    private final PromoListener listener;

    public PromoAdapterDelegate(Context context, PromoListener listener, int viewType) {
        super(viewType, FeatureTeaser.class, R.layout.row_text);
        this.listener = listener;
    }

    @Override
    protected CharSequence textOf(FeatureTeaser item, TextView view) {
        // Sets the icon as the left drawable as a side effect of computing the text; the zeros
        // leave the other three sides without a drawable.
        view.setCompoundDrawablesWithIntrinsicBounds(item.getImageResId(), 0, 0, 0);
        return view.getContext().getString(item.getTitleResId());
    }

    @Override
    protected void onClick(FeatureTeaser item, View view) {
        listener.onPromoClicked(item);
    }
}
