package de.dorrito.mall.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.dorrito.mall.App;
import de.dorrito.mall.R;

/**
 * The center page of the onboarding: the user chooses a center and favourites in the center
 * selection, and next sends both to the backend and keeps the center.
 */
public class OnboardingCenterFragment extends RepositoryFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View content = inflater.inflate(R.layout.activity_container, container, false);
        content.setId(R.id.onboarding_center_container);
        if (getChildFragmentManager().findFragmentById(R.id.onboarding_center_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.onboarding_center_container, CenterSelectionFragment.newInstance(getContext()))
                    .commit();
        }
        return content;
    }

    @Override
    public int getTitleResId() {
        return R.string.onboarding_center_title;
    }

    @Override
    public int getPageIndex() {
        return 1;
    }

    /**
     * The onboarding goes on only with a center.
     */
    @Override
    public boolean isSkippable() {
        return false;
    }

    @Override
    public boolean handleNext() {
        final CenterSelectionFragment selection = (CenterSelectionFragment) getChildFragmentManager().findFragmentById(R.id.onboarding_center_container);
        final int selectedCenterId = selection.getSelectedCenterId();
        if (selectedCenterId <= 0) {
            return false;
        }
        send(App.getInstance().getAppState().saveCenter(selectedCenterId, TextUtils.join(",", selection.getFavoriteCenterIds())));
        return true;
    }
}
