/*
 * Fetches the categories of the stored center the first time the page becomes visible and shows
 * each one as a check box tagged with its id. handleNext collects the ticked ids and sends them as
 * a comma-separated string through the inherited send, and onSent stores the same ids in Prefs.
 * The loaded flag keeps the fetch from repeating, and it is cleared on failure so a later
 * visibility change tries again.
 */
package de.dorrito.mall.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import de.dorrito.mall.R;
import de.dorrito.mall.activities.OnboardingListener;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.models.InterestCategory;
import de.dorrito.mall.models.MetaDataWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The interests page of the onboarding: the categories of the chosen center, loaded when the page
 * shows; next saves the ones the user ticked.
 */
public class OnboardingInterestFragment extends RepositoryFragment {
    private LinearLayout categoriesView;
    /**
     * Set before the request starts, so repeated visibility changes do not start parallel fetches.
     */
    private boolean loaded;
    /**
     * Filled by handleNext and read by onSent; it is a field because onSent takes no arguments.
     */
    private final List<Integer> chosenIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View content = inflater.inflate(R.layout.fragment_onboarding_interests, container, false);
        categoriesView = (LinearLayout) content.findViewById(R.id.onboarding_categories);
        return content;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips calls that arrive before onCreateView has set categoriesView.
        if (isVisibleToUser && !loaded && categoriesView != null) {
            loadCategories();
        }
    }

    private void loadCategories() {
        loaded = true;
        final OnboardingListener listener = (OnboardingListener) getActivity();
        repository.fetchCategoriesRx(Prefs.getInstance().getCenterId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<MetaDataWrapper<List<InterestCategory>>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loaded = false;
                        // A transport error reports code 0, while an unsuccessful response reports
                        // its HTTP code.
                        listener.onLoadError(0);
                    }

                    @Override
                    public void onNext(Response<MetaDataWrapper<List<InterestCategory>>> response) {
                        // A missing body or data list counts as a failure, just like an HTTP
                        // error.
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            showCategories(response.body().getData());
                        } else {
                            loaded = false;
                            listener.onLoadError(response.code());
                        }
                    }
                });
    }

    private void showCategories(List<InterestCategory> categories) {
        // Clears any earlier boxes so that a repeated load does not duplicate them.
        categoriesView.removeAllViews();
        for (InterestCategory category : categories) {
            final CheckBox box = new CheckBox(getContext());
            box.setText(category.getName());
            // The tag carries the category id, which handleNext reads back as an Integer.
            box.setTag(category.getId());
            categoriesView.addView(box);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.onboarding_interest_title;
    }

    @Override
    public int getPageIndex() {
        return 2;
    }

    @Override
    public boolean handleNext() {
        chosenIds.clear();
        // The cast relies on the container holding only the check boxes added by showCategories.
        for (int i = 0; i < categoriesView.getChildCount(); i++) {
            final CheckBox box = (CheckBox) categoriesView.getChildAt(i);
            if (box.isChecked()) {
                chosenIds.add((Integer) box.getTag());
            }
        }
        // Always moves on, even with nothing ticked; an empty list joins to an empty string.
        send(repository.saveCategoriesRx(TextUtils.join(",", chosenIds)));
        return true;
    }

    @Override
    protected void onSent() {
        Prefs.getInstance().updateCategoriesSelected(chosenIds);
    }
}
