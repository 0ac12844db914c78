package de.dorrito.mall.listeners;

/**
 * The center's opening info was tapped.
 */
public interface InfoListener {
    void onInfoClicked();
}
