package de.dorrito.mall.adapters;

/**
 * The data behind a list changed.
 */
public interface DataChangeListener {
    void onDataChanged(int position, boolean success);
}
