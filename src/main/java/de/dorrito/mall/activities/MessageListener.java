package de.dorrito.mall.activities;

/**
 * Shows messages to the user.
 */
public interface MessageListener {
    void showMessageRes(int message);

    void showMessage(String message);

    void showMessageWithAction(String message, int actionRes);

    void showPermissionDenied(int messageRes);
}
