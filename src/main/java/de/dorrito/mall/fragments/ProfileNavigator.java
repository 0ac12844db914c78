package de.dorrito.mall.fragments;

/**
 * Opens the user's profile.
 */
public interface ProfileNavigator {
    void openProfile();
}
