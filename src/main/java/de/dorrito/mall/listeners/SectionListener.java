package de.dorrito.mall.listeners;

/**
 * A section row was tapped.
 */
public interface SectionListener {
    void onSectionClicked(String section);
}
