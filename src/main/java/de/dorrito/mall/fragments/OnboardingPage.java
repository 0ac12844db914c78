package de.dorrito.mall.fragments;

/**
 * A page of the onboarding: how it shows in the pager, and what next and skip do on it.
 */
public interface OnboardingPage {
    int getTitleResId();

    int getMenuResId();

    int getIconResId();

    boolean showsNextButton();

    boolean showsBackButton();

    boolean isLastPage();

    /** The position of the page in the onboarding, 0 for the welcome page. */
    int getPageIndex();

    boolean isSkippable();

    boolean isNextEnabled();

    /** The points the page's action earns, 0 for none. */
    int getPoints();

    /**
     * Starts the page's work for "next"; true when the page reports its result to the
     * OnboardingListener later.
     */
    boolean handleNext();

    /** True when the page handles "skip" itself; false lets the onboarding move on. */
    boolean handleSkip();
}
