package de.dorrito.mall.activities;

import de.dorrito.mall.models.EasyToParkHistory;

/**
 * The parking flow's host: the parking pages ask it to move on.
 */
public interface EasyToParkNavigator {
    void showParkingLogin(EasyToParkHistory history);

    void showPasswordFragment();

    void onFragmentBack();

    void showSignInFragment();

    void showSignInForm(String registerId, String errorMessage);

    void onSignInSuccess();

    void onRegisterResult(String errorMessage);
}
