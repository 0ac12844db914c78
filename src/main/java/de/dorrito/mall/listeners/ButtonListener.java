package de.dorrito.mall.listeners;

import de.dorrito.mall.models.ButtonViewItem;

/**
 * A button row was tapped.
 */
public interface ButtonListener {
    void onButtonClicked(ButtonViewItem button);
}
