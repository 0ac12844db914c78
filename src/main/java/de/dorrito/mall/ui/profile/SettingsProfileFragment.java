package de.dorrito.mall.ui.profile;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.helpers.ViewUtils;
import de.dorrito.mall.models.User;

/**
 * {@link BaseProfileFragment} implementation for profile modification in the settings.
 */
public class SettingsProfileFragment extends BaseProfileFragment {

    /**
     * Creates a new fragment instance.
     *
     * @return A new {@link SettingsProfileFragment} instance.
     */
    public static SettingsProfileFragment newInstance() {
        SettingsProfileFragment f = new SettingsProfileFragment();
        return f;
    }

    @Override
    protected String getHeadlineText() {
        return getString(R.string.settings_profile_headline);
    }

    @Override
    public String getIntroText() {
        return getString(R.string.settings_profile_intro);
    }

    @Override
    public String getSaveButtonLabel() {
        return getString(R.string.general_button_save_changes);
    }

    @Override
    public boolean hasTermsOfUse() {
        // Settings neither show nor require the terms of use.
        return false;
    }

    @Override
    public void onProfileSaved(final User user) {
        // Refilling the form fires the text watcher, which can re-enable the save button, so it is
        // disabled after this call.
        super.onProfileSaved(user);
        // disable save button first, until user modifies input fields
        saveButton.setEnabled(false);
        ViewUtils.makeSnackbar(getActivity(), getString(R.string.settings_profile_user_data_updated_message), false).show();
    }

    @Override
    public void showUser(final User user) {
        // Refilling the form fires the text watcher, so the save button is disabled after this
        // call.
        super.showUser(user);
        // disable save button, no need to save user data
        saveButton.setEnabled(false);
    }

    @Override
    public void injectPresenter() {
        // Called by the base class from onViewCreated, before the user is loaded.
        this.presenter = App.getComponent().getProfilePresenter();
    }
}
