/*
 * Row delegate that renders a feature teaser as a single text view, with the image above the text.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.models.FeatureTeaser;

/**
 * A banner that presents a feature of the app.
 */
public class BannerAdapterDelegate extends TextRowAdapterDelegate<FeatureTeaser> {
    public BannerAdapterDelegate(Context context, int viewType) {
        super(viewType, FeatureTeaser.class, R.layout.row_text);
    }

    @Override
    protected CharSequence textOf(FeatureTeaser item, TextView view) {
        // A resource id of 0 leaves the left, right and bottom sides without a drawable. The title
        // and description are joined by a line break.
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.getImageResId(), 0, 0);
        return view.getContext().getString(item.getTitleResId()) + "\n" + view.getContext().getString(item.getDescriptionResId());
    }
}
