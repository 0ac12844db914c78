package de.dorrito.mall.ui.profile;

import de.dorrito.mall.models.User;

/**
 * The profile form: what the presenter tells the view, and what the view asks of the presenter.
 */
public interface ProfileContract {

    interface View {
        /** Asks the component for the presenter of this form. */
        void injectPresenter();

        void showUser(User user);

        void onProfileSaved(User user);

        void showProgress();

        void showError();
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        void loadUser();

        void saveProfile(String firstName, String lastName, String postcode, int genderId, int privacyAccepted, int termsOfUseAccepted, String birthday);
    }
}
