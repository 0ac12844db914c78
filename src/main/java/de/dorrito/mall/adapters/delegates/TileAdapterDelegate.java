/*
 * Shows an ImageTeaser's image as an image row; it only passes the view type to its base.
 */
package de.dorrito.mall.adapters.delegates;

import android.content.Context;

/**
 * An image tile.
 */
public class TileAdapterDelegate extends ImageRowAdapterDelegate {
    public TileAdapterDelegate(Context context, int viewType) {
        super(viewType);
    }
}
