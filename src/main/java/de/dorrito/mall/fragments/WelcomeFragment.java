/*
 * The first onboarding page, at index 0. It cannot be skipped, and Next only reports success to
 * the onboarding.
 */
package de.dorrito.mall.fragments;

import de.dorrito.mall.activities.OnboardingListener;

/**
 * The first page of the onboarding: a welcome. Next moves on.
 */
public class WelcomeFragment extends OnboardingFragment {
    @Override
    public int getPageIndex() {
        return 0;
    }

    @Override
    public boolean isSkippable() {
        return false;
    }

    @Override
    public boolean handleNext() {
        // Posting defers the report until after handleNext has returned true. The view must exist,
        // and the activity must implement OnboardingListener.
        getView().post(new Runnable() {
            @Override
            public void run() {
                ((OnboardingListener) getActivity()).onLoadSuccess();
            }
        });
        return true;
    }
}
