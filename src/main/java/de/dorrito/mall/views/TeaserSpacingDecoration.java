/*
 * Gives each list item outer spacing chosen by its view type, using pixel sizes read once from
 * dimension resources when the decoration is built. During layout, getItemOffsets is called for
 * each item and writes left, top, right and bottom offsets into the rect it is given. Grid items
 * in the first span and in later spans split the horizontal padding differently, and one type
 * looks at the type of the next adapter item. defaultPadding and doublePadding are protected so
 * subclasses can reuse them.
 */
package de.dorrito.mall.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.dorrito.mall.R;

public class TeaserSpacingDecoration extends RecyclerView.ItemDecoration {

    private int teaserPadding;
    private int halfTeaserPadding;

    protected int defaultPadding;
    protected int doublePadding;

    private int titlePadding;

    /**
     * All sizes are resolved here once, so each layout pass only reads fields instead of looking
     * up resources.
     */
    public TeaserSpacingDecoration(Context context) {
        Resources resources = context.getResources();
        // getDimensionPixelOffset truncates to whole pixels, while the getDimensionPixelSize calls
        // below round and give at least one pixel for a nonzero dimension.
        teaserPadding = resources.getDimensionPixelOffset(R.dimen.teaser_padding);
        halfTeaserPadding = resources.getDimensionPixelSize(R.dimen.teaser_padding_half);
        defaultPadding = resources.getDimensionPixelSize(R.dimen.default_padding);
        doublePadding = resources.getDimensionPixelSize(R.dimen.double_default_padding);
        titlePadding = resources.getDimensionPixelSize(R.dimen.teaser_title_padding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no view there is nothing to measure, so outRect is left as it was passed in.
        if (view == null) {
            return;
        }
        // offsets depend on the view type of the item
        int viewType = parent.getLayoutManager().getItemViewType(view);
        // Items whose layout params are not grid params keep column 0 and so get the first-span
        // padding split.
        int column = 0;
        if(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }

        switch(viewType) {
            case 0:
            case 5:
            case 30:
                // Example: with teaserPadding 16 and halfTeaserPadding 8, the first span gets 16
                // left and 8 right, and a later span gets 8 left and 16 right, so two neighbours
                // leave 16 between them, the same as at the outer edges.
                if (column == 0) {
                    outRect.left = teaserPadding;
                    outRect.right = halfTeaserPadding;
                } else {
                    outRect.left = halfTeaserPadding;
                    outRect.right = teaserPadding;
                }
                outRect.bottom = teaserPadding;
                break;
            case 1:
                outRect.left = defaultPadding;
                outRect.top = defaultPadding;
                outRect.right = defaultPadding;
                outRect.bottom = titlePadding;
                break;
            // These types get no offsets, so none of the outRect fields are written.
            case 4: // no offsets
            case 6:
            case 17:
            case 22:
            case 25:
            case 26:
            case 28:
            case 35:
            case 39:
            case 46:
                break;
            case 7:
                outRect.left = teaserPadding;
                outRect.right = teaserPadding;
                outRect.bottom = defaultPadding;
                break;
            case 9:
            case 16:
            case 21:
                outRect.left = defaultPadding;
                outRect.right = defaultPadding;
                outRect.top = teaserPadding;
                outRect.bottom = defaultPadding;
                break;
            case 10:
            case 14:
            case 32:
                outRect.bottom = teaserPadding;
                break;
            case 11:
            case 15:
            case 20:
            case 24:
            case 31:
            case 33:
            case 37:
            case 41:
                outRect.bottom = defaultPadding;
                break;
            case 13:
                RecyclerView.Adapter adapter = parent.getAdapter();
                // Type 13 gets no bottom offset when the next adapter item has type 39. The count
                // check keeps the look-ahead inside the adapter, so a type 13 item at the end of
                // the list falls through to halfTeaserPadding.
                if (adapter != null && adapter.getItemCount() > parent.getChildAdapterPosition(view) + 1
                        && 39 == parent.getAdapter().getItemViewType(parent.getChildAdapterPosition(view) + 1)){
                    break;
                }
                outRect.bottom = halfTeaserPadding;
                break;
            case 23:
                outRect.top = doublePadding;
                outRect.bottom = doublePadding;
                break;
            case 27:
            case 29:
                outRect.top = defaultPadding;
                break;
            case 34:
                outRect.left = teaserPadding;
                outRect.top = defaultPadding;
                outRect.right = teaserPadding;
                outRect.bottom = titlePadding;
                break;
            case 40:
                outRect.left = defaultPadding;
                outRect.right = defaultPadding;
                break;
            case 42:
                outRect.left = defaultPadding;
                outRect.right = defaultPadding;
                outRect.bottom = defaultPadding;
                break;
            case 43:
                outRect.top = defaultPadding;
                outRect.top = defaultPadding;
                break;
            case 44:
                outRect.top = teaserPadding;
                outRect.bottom = defaultPadding;
                break;
            case 45:
                outRect.top = doublePadding;
                break;
            // Any type not listed above gets horizontal teaser padding only, with no top or bottom
            // offset.
            default:
                outRect.left = teaserPadding;
                outRect.right = teaserPadding;
                break;
        }
    }
}
