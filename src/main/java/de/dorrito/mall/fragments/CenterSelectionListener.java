package de.dorrito.mall.fragments;

/**
 * The center selection lost its choice, and asks for the centers again.
 */
public interface CenterSelectionListener {
    void onSelectionCleared();
}
