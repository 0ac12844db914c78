package de.dorrito.mall.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.dorrito.mall.R;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.models.FavoriteCenterResponse;
import de.dorrito.mall.models.MetaDataWrapper;
import de.dorrito.mall.models.SetCenterResponse;

import retrofit2.Response;
import rx.Observable;
import rx.functions.Func1;

/**
 * The center page of the onboarding: the user chooses a center and favourites in the center
 * selection, and next sends both to the backend and keeps the center.
 */
public class OnboardingCenterFragment extends RepositoryFragment {
    private int selectedCenterId;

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

    @Override
    public boolean isNextEnabled() {
        return true;
    }

    @Override
    public int getPoints() {
        return 0;
    }

    @Override
    public boolean handleNext() {
        final CenterSelectionFragment selection = (CenterSelectionFragment) getChildFragmentManager().findFragmentById(R.id.onboarding_center_container);
        selectedCenterId = selection.getSelectedCenterId();
        if (selectedCenterId <= 0) {
            return false;
        }
        final String favorites = TextUtils.join(",", selection.getFavoriteCenterIds2());
        send(repository.setSelectedCenterRx(selectedCenterId)
                .flatMap(new Func1<Response<MetaDataWrapper<SetCenterResponse>>, Observable<? extends Response<?>>>() {
                    @Override
                    public Observable<? extends Response<?>> call(Response<MetaDataWrapper<SetCenterResponse>> response) {
                        return response.isSuccessful() ? repository.setFavoriteCenterRx(favorites) : Observable.just(response);
                    }
                }));
        return true;
    }

    @Override
    protected void onSent() {
        Prefs.getInstance().setCenterId(selectedCenterId);
    }
}
