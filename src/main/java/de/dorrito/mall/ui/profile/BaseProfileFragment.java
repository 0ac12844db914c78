/*
 * Base form for editing a user's profile: first and last name, postal code, birthday, gender, a
 * privacy switch and an optional terms switch. Subclasses supply the texts, decide whether terms
 * are shown and set the presenter in injectPresenter. onViewCreated attaches the fragment as the
 * presenter's view and asks it to load the user, which comes back through showUser and fillForm.
 * The save button follows isFormValid, rechecked on every text or switch change, and saving
 * reports changed values to analytics before handing the fields to the presenter.
 */
package de.dorrito.mall.ui.profile;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.activities.WebviewActivity;
import de.dorrito.mall.fragments.DatePickerDialogFragment;
import de.dorrito.mall.helpers.AnalyticsTracker;
import de.dorrito.mall.helpers.KeyboardUtils;
import de.dorrito.mall.helpers.ViewUtils;
import de.dorrito.mall.models.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * UI component for displaying a forum for a user to enter his/her personal data.
 *
 * @param <T> The presenter type.
 */
public abstract class BaseProfileFragment<T extends ProfileContract.Presenter> extends Fragment implements DatePickerDialog.OnDateSetListener, View.OnClickListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener, ProfileContract.View {
    /**
     * Set by the subclass's injectPresenter in onViewCreated; it is null before then.
     */
    protected T presenter;
    /**
     * Protected so subclasses can disable it after loading or saving; isFormValid re-enables it on
     * the next edit.
     */
    protected TextView saveButton;

    private EditText firstNameField;
    private EditText lastNameField;
    private EditText postalCodeField;
    private EditText birthdayField;
    private Spinner genderSpinner;
    private CompoundButton privacyCheckBox;
    private CompoundButton termsSwitch;
    private View progressContainer;

    /**
     * One watcher shared by the four text fields; kept as a field so onDestroyView can remove it
     * from each.
     */
    private TextWatcher inputWatcher;
    /**
     * The user last shown or saved; trackChanges compares the form against it, and it stays null
     * until the presenter delivers one.
     */
    private User user;

    private SimpleDateFormat dateFormat;
    /**
     * Holds the last date picked in the dialog and seeds the next dialog; a birthday loaded from
     * the user does not set it.
     */
    private Calendar birthdayCalendar;
    /**
     * Set when Next on the last name field opens the picker, so that onDateSet moves focus on to
     * the postal code once.
     */
    private boolean moveFocusToPostalCode;
    /**
     * Becomes true after a successful save and is read through isProfileEdited.
     */
    private boolean profileEdited;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the device locale; it has to exist before onCreateView, which reads its pattern.
        dateFormat = new SimpleDateFormat("dd.MM.yyyy", getResources().getConfiguration().locale);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);

        TextView headline = (TextView) view.findViewById(R.id.profile_headline);
        TextView intro = (TextView) view.findViewById(R.id.profile_intro);
        firstNameField = (EditText) view.findViewById(R.id.profile_first_name_et);
        lastNameField = (EditText) view.findViewById(R.id.profile_last_name_et);
        postalCodeField = (EditText) view.findViewById(R.id.profile_postalcode_et);
        birthdayField = (EditText) view.findViewById(R.id.profile_birthday_et);
        String localizedPattern = dateFormat.toLocalizedPattern();
        // Limits typed input to the pattern's length, e.g. "dd.MM.yyyy" allows 10 characters.
        birthdayField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(localizedPattern.length())});
        genderSpinner = (Spinner) view.findViewById(R.id.profile_gender_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.gender, R.layout.profile_spinner_item);
        adapter.setDropDownViewResource(R.layout.profile_spinner_item_drop_down);
        genderSpinner.setAdapter(adapter);


        privacyCheckBox = (SwitchCompat) view.findViewById(R.id.profile_privacy_cb);
        view.findViewById(R.id.profile_privacy_link_tv).setOnClickListener(this);
        saveButton = (TextView) view.findViewById(R.id.profile_privacy_save_btn);
        progressContainer = view.findViewById(R.id.fullscreen_progress_container);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(this);

        // auto-enable save-button if all input fields are filled.
        saveButton.setEnabled(isFormValid());

        inputWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each change in any watched field, so the button follows the form's
                // validity as the user types.
                saveButton.setEnabled(isFormValid());
            }
        };

        firstNameField.addTextChangedListener(inputWatcher);
        lastNameField.addTextChangedListener(inputWatcher);
        birthdayField.addTextChangedListener(inputWatcher);
        postalCodeField.addTextChangedListener(inputWatcher);

        // Only the last name field reacts to the editor action, where Next leads into the birthday
        // picker.
        lastNameField.setOnEditorActionListener(this);
        // Clicking the birthday field opens the date picker.
        birthdayField.setOnClickListener(this);
        // Focus listeners make the cursor visible only in the focused field.
        firstNameField.setOnFocusChangeListener(this);
        lastNameField.setOnFocusChangeListener(this);
        postalCodeField.setOnFocusChangeListener(this);

        privacyCheckBox.setOnCheckedChangeListener(this);

        View termsOfUse = view.findViewById(R.id.profile_terms_of_use);
        termsSwitch = (CompoundButton) termsOfUse.findViewById(R.id.profile_terms_of_use_switch);
        //noinspection ConstantConditions
        termsSwitch.setOnCheckedChangeListener(this);
        termsOfUse.findViewById(R.id.profile_terms_of_use_link_tv).setOnClickListener(this);

        headline.setText(getHeadlineText());
        intro.setText(getIntroText());
        saveButton.setText(getSaveButtonLabel());

        // GONE also removes the row from the layout; isFormValid then ignores the terms switch.
        termsOfUse.setVisibility(hasTermsOfUse() ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Hook for subclasses to set the headline text
     */
    protected abstract String getHeadlineText();

    /**
     * Hook for subclasses to set the body text
     */
    public abstract String getIntroText();

    /**
     * Hook for subclasses to set the save button text
     */
    public abstract String getSaveButtonLabel();

    /**
     * Hook for subclasses to determine, whether the terms of use checkbox should be displayed.
     *
     * @return True if the terms of use checkbox should be shown.
     */
    public abstract boolean hasTermsOfUse();

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //fix width of dropdown in Spinner
        final View toolbar = (View) genderSpinner.getParent();
        // The dropdown gets the screen width less the parent's horizontal padding, e.g. 1080 px
        // minus 48 px on each side gives 984 px.
        int dropDownWidth = getResources().getDisplayMetrics().widthPixels - toolbar.getPaddingLeft() - toolbar.getPaddingRight();
        genderSpinner.setDropDownWidth(dropDownWidth);

        // Order matters: the presenter must exist before attachView, and the view must be attached
        // before loadUser, which calls showUser on it.
        injectPresenter();
        presenter.attachView(this);

        presenter.loadUser();

    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance(getContext()).trackScreen("more/profile");
    }

    @Override
    public void onDestroyView() {
        // The watchers come off the fields before the view goes, and detachView also cancels a
        // pending save so its result no longer reaches this fragment.
        firstNameField.removeTextChangedListener(inputWatcher);
        lastNameField.removeTextChangedListener(inputWatcher);
        postalCodeField.removeTextChangedListener(inputWatcher);
        birthdayField.removeTextChangedListener(inputWatcher);
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        saveButton.setEnabled(isFormValid());
    }

    @Override
    public void onClick(final View view) {
        // The two link ids open WebviewActivity with a type code, a title resource and a page key;
        // the birthday id opens the picker and the save id submits.
        switch (view.getId()) {
            case R.id.profile_terms_of_use_link_tv:
                Intent termsIntent = new Intent(getActivity(), WebviewActivity.class);
                termsIntent.putExtra("webview_type", 1006);
                termsIntent.putExtra("webview_title", R.string.terms_of_use_title);
                termsIntent.putExtra("webview_page", "app_terms_of_use");
                startActivity(termsIntent);
                break;
            case R.id.profile_privacy_link_tv:
                Intent policyIntent = new Intent(getActivity(), WebviewActivity.class);
                policyIntent.putExtra("webview_type", 1005);
                policyIntent.putExtra("webview_title", R.string.center_privacy);
                policyIntent.putExtra("webview_page", "app_privacy");
                startActivity(policyIntent);
                break;
            case R.id.profile_birthday_et:
                showBirthdayPicker();
                break;
            case R.id.profile_privacy_save_btn:
                // Keyboard and focus leave the form while the save request runs.
                KeyboardUtils.hideKeyboard(getActivity());
                saveProfile();
                View focusedView = getActivity().getWindow().getCurrentFocus();
                if (focusedView != null) {
                    //noinspection ConstantConditions
                    focusedView.clearFocus();
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean handled = false;
        // Only Next on the last name field is consumed; any other field or action returns false so
        // the default handling runs.
        if (v.getId() == R.id.profile_last_name_et && actionId == EditorInfo.IME_ACTION_NEXT) {

            // move on the birthday - field and prepare jump to postal code field
            showBirthdayPicker();
            moveFocusToPostalCode = true;
            // Focus stays on the last name field while the dialog is open, so its cursor is
            // hidden.
            v.setCursorVisible(false);

            handled = true;
        }
        return handled;
    }

    /**
     * The cast holds because this listener is only registered on the three EditText fields.
     */
    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        ((TextView) v).setCursorVisible(hasFocus);
    }

    @Override
    public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {

        // The calendar starts from now, so the time of day stays current; only year, month and day
        // are replaced, and DatePicker's zero-based month matches Calendar.MONTH.
        birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.set(Calendar.YEAR, year);
        birthdayCalendar.set(Calendar.MONTH, monthOfYear);
        birthdayCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Setting the text fires the watcher, which rechecks the save button.
        birthdayField.setText(dateFormat.format(birthdayCalendar.getTime()));

        // Consumed once: after the jump to the postal code the flag is reset, so later picks leave
        // focus where it is.
        if (moveFocusToPostalCode) {
            postalCodeField.requestFocus();
            KeyboardUtils.showKeyboard(postalCodeField);
            moveFocusToPostalCode = false;
        }

    }

    /**
     * Records the edit for analytics, marks the profile as edited and refills the form from the
     * user the server returned.
     */
    @Override
    public void onProfileSaved(final User user) {
        AnalyticsTracker.getInstance(getContext()).track(AnalyticsTracker.Events.Action.PROFILE_EDITED);
        profileEdited = true;
        fillForm(user);
    }

    @Override
    public void showUser(final User user) {
        fillForm(user);
    }

    @Override
    public void showProgress() {
        progressContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        // Hides the progress overlay so the form can be used again, then shows a generic error
        // snackbar.
        progressContainer.setVisibility(View.GONE);
        ViewUtils.makeSnackbar(getActivity(), getString(R.string.error_1001_message), false).show();
    }

    /**
     * Tells the host whether a save has succeeded while this fragment lived.
     */
    public boolean isProfileEdited() {
        return profileEdited;
    }

    private void fillForm(final User user) {
        // Hidden here because fillForm ends both loading and saving.
        progressContainer.setVisibility(View.GONE);
        this.user = user;

        // Empty values leave the field as it is instead of clearing it.
        if (!TextUtils.isEmpty(this.user.getFirstName())) {
            firstNameField.setText(this.user.getFirstName());
        }

        if (!TextUtils.isEmpty(this.user.getLastName())) {
            lastNameField.setText(this.user.getLastName());
        }

        if (!TextUtils.isEmpty(this.user.getPostalCode())) {
            postalCodeField.setText(this.user.getPostalCode());
        }

        if (this.user.getBirthday() != null) {
            birthdayField.setText(dateFormat.format(this.user.getBirthday()));
        }

        // Gender ids are 1-based and spinner positions 0-based, e.g. id 2 selects position 1;
        // saveProfile adds the 1 back.
        int genderId = this.user.getGenderId();
        genderSpinner.setSelection(genderId - 1);

        // Changing a checked state fires onCheckedChanged, which rechecks the save button.
        privacyCheckBox.setChecked(this.user.isPrivacyAccepted());
        termsSwitch.setChecked(this.user.isTermsOfUseAccepted());
    }

    /**
     * Show a {@link DatePickerDialogFragment}
     */
    private void showBirthdayPicker() {
        // Hides the keyboard so it does not cover the dialog.
        hideKeyboard();

        // With no earlier pick, the dialog opens on today's date moved back 18 years.
        if (birthdayCalendar == null) {
            birthdayCalendar = Calendar.getInstance();
            birthdayCalendar.set(Calendar.YEAR, birthdayCalendar.get(Calendar.YEAR) - 18);
        }

        DatePickerDialogFragment dialogFragment = DatePickerDialogFragment.newInstance(birthdayCalendar, null);
        dialogFragment.setOnDateSetListener(this);
        dialogFragment.show(getFragmentManager(), null);
    }

    /**
     * Check, if the given editText view is empty.
     *
     * @param editText The {@link EditText} that to be checked.
     * @return True, if the editText is empty or contains only whitespaces. False otherwise.
     */
    private static boolean isEmpty(EditText editText) {
        // A null field yields false and so counts as filled; text of whitespace only, such as "
        // ", counts as empty.
        return editText != null && TextUtils.isEmpty(editText.getText().toString().trim());
    }

    /**
     * Check, if the form is valid.
     *
     * @return True, if all fields are filled, the privacy checkbox is checked and, where shown, the terms of use are accepted
     */
    private boolean isFormValid() {
        // The switches are read only after all four text fields, and the terms switch only when
        // hasTermsOfUse is true.
        return !isEmpty(firstNameField)
                && !isEmpty(lastNameField)
                && !isEmpty(birthdayField)
                && !isEmpty(postalCodeField)
                && privacyCheckBox.isChecked()
                && (!hasTermsOfUse() || termsSwitch.isChecked());
    }

    private void hideKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View focused = getActivity().getCurrentFocus();
        if (focused != null) {
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * Collect user input and send them to the Profile API.
     */
    private void saveProfile() {
        // Runs before the presenter is called, while user still holds the previous values to
        // compare against.
        trackChanges();

        String firstName = firstNameField.getText().toString().trim();
        String lastName = lastNameField.getText().toString().trim();
        String postalCode = postalCodeField.getText().toString().trim();
        // Spinner position 0 becomes gender id 1, matching fillForm's offset.
        int genderId = genderSpinner.getSelectedItemPosition() + 1;
        // Both switches are sent as 1 when on and 0 when off.
        int privacy = privacyCheckBox.isChecked() ? 1 : 0;
        int termsOfUse = termsSwitch.isChecked() ? 1 : 0;
        String birthday = birthdayField.getText().toString().trim();
        String formattedBirthday = formatBirthdayForApi(this.dateFormat, birthday);

        presenter.saveProfile(firstName, lastName, postalCode, genderId, privacy, termsOfUse, formattedBirthday);
    }

    /**
     * Format the date from entered birthday for the api
     *
     * @param formatter The old format
     * @param birthday  The old birthday that had been entered
     * @return The formatted birthday
     */
    private String formatBirthdayForApi(final SimpleDateFormat formatter, final String birthday) {
        // If parsing fails date stays null and the text goes out unchanged, e.g. a half-typed
        // "12.0" is sent as is.
        Date date = null;
        try {
            date = formatter.parse(birthday);
        } catch (ParseException e) {
            timber.log.Timber.i("generateParameterMap: date could not be parsed");
        }

        if (date == null) {
            return birthday;
        }

        // A parsed date comes out as yyyy-MM-dd with Locale.US, so the API gets ASCII digits
        // whatever the device locale. SimpleDateFormat is lenient by default, so an out-of-range
        // day such as 32 rolls over into the next month before formatting.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /**
     * Send tracking events, if different values were filled into the profile than already known for the user.
     */
    private void trackChanges() {
        // Nothing is tracked before a user has been loaded or saved.
        if (user != null) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(getContext());

            //check age
            if ((user.getBirthday() == null || !dateFormat.format(user.getBirthday()).equals(birthdayField.getText().toString()))
                    && birthdayCalendar != null) {
                // An age event needs a date picked in this fragment and a field that differs from
                // the stored birthday, or no stored birthday; it sends the API-format date.
                String dateString = formatBirthdayForApi(dateFormat, birthdayField.getText().toString().trim());
                tracker.track(AnalyticsTracker.Events.Action.PROFILE_AGE, dateString);
            }

            //check gender
            int genderId = genderSpinner.getSelectedItemPosition();
            // Compares the 0-based position with the stored id minus 1; position 0 is reported as
            // "f" and every other position as "m".
            if (genderId != user.getGenderId() - 1) {
                String gender = genderId == 0 ? "f" : "m";
                tracker.track(AnalyticsTracker.Events.Action.PROFILE_GENDER, gender);
            }

            //check postal code
            if (!postalCodeField.getText().toString().equals(user.getPostalCode())) {
                // The raw, untrimmed text is compared with the stored code, so added spaces or a
                // stored null also count as a change.
                tracker.track(AnalyticsTracker.Events.Action.PROFILE_POSTAL_CODE, postalCodeField.getText().toString());
            }

            // Only a switch turned on for a user who hadn't accepted the terms is tracked; turning
            // it off sends nothing.
            if (termsSwitch.isChecked() && !user.isTermsOfUseAccepted()) {
                AnalyticsTracker.getInstance(getContext()).track(AnalyticsTracker.Events.Action.TERMS_ACTIVATE);
            }
        }
    }
}
