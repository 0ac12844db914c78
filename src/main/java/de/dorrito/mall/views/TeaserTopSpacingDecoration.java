package de.dorrito.mall.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The parent offsets are applied first. Only the top offset is then replaced, for values 1 and 3.
 */
public class TeaserTopSpacingDecoration extends TeaserSpacingDecoration {

    public TeaserTopSpacingDecoration(Context context) {
        super(context);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (view == null) {
            return;
        }

        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int previousType;
        int position = parent.getChildAdapterPosition(view);
        switch(lm.getItemViewType(view)) {
            case 1:
                // extra top spacing when following an item of view type 22; the adapter knows the
                // previous item's type even when its view is not laid out
                previousType = position > 0 ? parent.getAdapter().getItemViewType(position - 1) : 0;
                if (22 == previousType) {
                    outRect.top = doublePadding;
                }
                break;
            case 3:
                // Replaces any top offset the parent set.
                outRect.top = defaultPadding;
                break;
        }
    }
}
