package de.dorrito.mall.activities;

/**
 * The onboarding host: its pages report their state and the result of their work.
 */
public interface OnboardingListener {
    void onPageEnabledChanged(int pagePosition, boolean enabled);

    void onLoadSuccess();

    void onLoadError(int errorCode);
}
