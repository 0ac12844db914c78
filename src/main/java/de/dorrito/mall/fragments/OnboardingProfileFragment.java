/*
 * Fits the shared profile form into the onboarding pager by implementing OnboardingPage on top of
 * BaseProfileFragment. The page shows no next button and handleNext does nothing, so the only way
 * forward is saving the form. Its onProfileSaved callback stores the terms acceptance and reports
 * success to the onboarding host.
 */
package de.dorrito.mall.fragments;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.activities.OnboardingListener;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.models.User;
import de.dorrito.mall.ui.profile.BaseProfileFragment;
import de.dorrito.mall.ui.profile.ProfilePresenter;

/**
 * The personal data page of the onboarding: the profile form with the terms of use. Saving it
 * moves on; the page can be skipped.
 */
public class OnboardingProfileFragment extends BaseProfileFragment<ProfilePresenter> implements OnboardingPage {

    @Override
    protected String getHeadlineText() {
        return getString(R.string.onboarding_data_headline);
    }

    @Override
    public String getIntroText() {
        return getString(R.string.onboarding_data_intro);
    }

    @Override
    public String getSaveButtonLabel() {
        return getString(R.string.onboarding_data_save);
    }

    @Override
    public boolean hasTermsOfUse() {
        return true;
    }

    @Override
    public void injectPresenter() {
        // The presenter comes from the app component rather than being built here.
        presenter = App.getComponent().getProfilePresenter();
    }

    @Override
    public void onProfileSaved(User user) {
        // The base handling of the saved user runs first, before the onboarding is told to move
        // on.
        super.onProfileSaved(user);
        // The stored flag follows what the saved user reports back.
        Prefs.getInstance().setTermsAndConditionsAccepted(user.isTermsOfUseAccepted());
        ((OnboardingListener) getActivity()).onLoadSuccess();
    }

    @Override
    public int getTitleResId() {
        return R.string.onboarding_data_title;
    }

    @Override
    public int getMenuResId() {
        return 0;
    }

    @Override
    public int getIconResId() {
        return 0;
    }

    @Override
    public boolean showsNextButton() {
        return false;
    }

    @Override
    public boolean showsBackButton() {
        return true;
    }

    @Override
    public boolean isLastPage() {
        return false;
    }

    @Override
    public int getPageIndex() {
        return 3;
    }

    @Override
    public boolean isSkippable() {
        return true;
    }

    @Override
    public boolean isNextEnabled() {
        return false;
    }

    @Override
    public int getPoints() {
        // Looks up the points for the "profile" action in Prefs rather than using a fixed value.
        return Prefs.getInstance().getActionPoints("profile");
    }

    @Override
    public boolean handleNext() {
        // Progress comes only from onProfileSaved, since the next button is hidden.
        return false;
    }

    @Override
    public boolean handleSkip() {
        return false;
    }
}
