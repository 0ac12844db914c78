package de.dorrito.mall.listeners;

/**
 * A filter row was switched.
 */
public interface FilterListener {
    void onFilterChanged(String filter, boolean enabled);
}
