package de.dorrito.mall.adapters.delegates;

import android.content.Context;

import de.dorrito.mall.listeners.ButtonListener;

/**
 * The image banner of an offer category.
 */
public class CategoryBannerAdapterDelegate extends ImageRowAdapterDelegate {
    public CategoryBannerAdapterDelegate(Context context, ButtonListener listener, int viewType) {
        super(viewType);
    }
}
