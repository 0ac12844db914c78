/*
 * Collects a customer's full name and e-mail address, with the address typed twice, for the Click
 * & Collect flow, and passes them to the hosting activity. Every text change clears all field
 * errors and enables the submit button only while all three fields hold text. A tap on the button
 * runs validateInput, and only a form that passes reaches the host's onCustomerDataEntered. The
 * host must implement ClickNCollectTermsClickListener, and onAttach checks this.
 */
package de.dorrito.mall.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import de.dorrito.mall.R;

/**
 * {@link Fragment} that gathers the customer's full name and e-mail address for Click &amp; Collect.
 */
public class ClickNCollectCustomerDataFragment extends Fragment implements TextWatcher, View.OnClickListener {

    /**
     * The hosting activity, set in onAttach. onClick reports validated data to it.
     */
    private ClickNCollectTermsClickListener listener;

    private TextInputLayout fullNameLayout;
    private TextInputLayout emailLayout;
    private TextInputLayout emailConfirmationLayout;
    private EditText fullNameEditText;
    private EditText emailEditText;
    private EditText emailConfirmationEditText;
    private Button submitButton;

    /**
     * Returns an instance of the {@link ClickNCollectCustomerDataFragment}
     *
     * @param context The {@link Context} to instantiate the {@link Fragment}
     * @return Instance of {@link ClickNCollectCustomerDataFragment}
     */
    public static Fragment newInstance(Context context) {
        // Creates the fragment with no arguments; all input comes from the layout fields.
        return Fragment.instantiate(context, ClickNCollectCustomerDataFragment.class.getName(), null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast is checked as soon as the fragment attaches. A host without the interface
            // therefore fails at once, with a message naming that host, instead of later on
            // submit.
            listener = (ClickNCollectTermsClickListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement ClickNCollectTermsClickListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_checkout_enter_customer_data, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fullNameLayout = (TextInputLayout) view.findViewById(R.id.cnc_customer_data_full_name_til);
        emailLayout = (TextInputLayout) view.findViewById(R.id.cnc_customer_data_email_til);
        emailConfirmationLayout = (TextInputLayout) view.findViewById(R.id.cnc_customer_data_email_confirmation_til);
        fullNameEditText = (EditText) view.findViewById(R.id.cnc_customer_data_full_name_et);
        fullNameEditText.addTextChangedListener(this);
        emailEditText = (EditText) view.findViewById(R.id.cnc_customer_data_email_et);
        emailEditText.addTextChangedListener(this);
        emailConfirmationEditText = (EditText) view.findViewById(R.id.cnc_customer_data_email_confirmation_et);
        emailConfirmationEditText.addTextChangedListener(this);
        // The button's enabled state changes only in afterTextChanged, so it keeps its layout
        // state until the first edit.
        submitButton = (Button) view.findViewById(R.id.to_accept_terms_btn);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.to_accept_terms_btn:
                // Invalid input leaves the errors set by validateInput on screen, and nothing is
                // sent.
                if (validateInput()) {
                    // Only the name and the first e-mail field are passed on. The confirmation
                    // field serves just for the match check.
                    listener.onCustomerDataEntered(fullNameEditText.getText().toString(), emailEditText.getText().toString());
                }
                break;
            default:
                // do nothing
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // nop
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // nop
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any edit removes all errors, even those on fields not being edited, so each message
        // disappears as soon as the user types again.
        clearErrors();
        submitButton.setEnabled(isFormFilled());
    }

    private boolean validateInput() {
        // Three passes run in order: mandatory fields, then e-mail format, then the match check. A
        // later pass can overwrite an earlier error and take the focus.
        boolean valid = false;
        final String email = emailEditText.getText().toString();
        final String emailConfirmation = emailConfirmationEditText.getText().toString();

        if (TextUtils.isEmpty(fullNameEditText.getText())) {
            fullNameLayout.setErrorEnabled(true);
            fullNameLayout.setError(getString(R.string.cnc_customer_data_formular_error_mandatory_full_name));
            fullNameEditText.requestFocus();
            valid = false;
        } else if (TextUtils.isEmpty(email)) {
            emailLayout.setErrorEnabled(true);
            emailLayout.setError(getString(R.string.cnc_customer_data_formular_error_mandatory_email));
            emailEditText.requestFocus();
            valid = false;
        } else if (TextUtils.isEmpty(emailConfirmation)) {
            emailConfirmationLayout.setErrorEnabled(true);
            emailConfirmationLayout.setError(getString(R.string.cnc_customer_data_formular_error_mandatory_email_confirmation));
            emailConfirmationEditText.requestFocus();
            valid = false;
        } else {
            // valid becomes true only here, when all three fields have text. The passes below can
            // only turn it back to false.
            valid = true;
        }
        // This pass runs even when an earlier field was empty. Example: an empty name with the
        // e-mail abc shows both the name error and the format error, and the focus ends on the
        // e-mail field. Because of the if-else, only the first malformed address gets the format
        // error.
        if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailLayout.setErrorEnabled(true);
            emailLayout.setError(getString(R.string.easytopark_register_error_email));
            emailEditText.requestFocus();
            valid = false;
        } else if (!TextUtils.isEmpty(emailConfirmation) && !Patterns.EMAIL_ADDRESS.matcher(emailConfirmation).matches()) {
            emailConfirmationLayout.setErrorEnabled(true);
            emailConfirmationLayout.setError(getString(R.string.easytopark_register_error_email));
            emailConfirmationEditText.requestFocus();
            valid = false;
        }

        if (valid && !email.equals(emailConfirmation)) {
            emailLayout.setErrorEnabled(true);
            emailLayout.setError(getString(R.string.cnc_customer_data_formular_error_email_confirmation_not_matching));
            emailConfirmationLayout.setErrorEnabled(true);
            emailConfirmationLayout.setError(getString(R.string.cnc_customer_data_formular_error_email_confirmation_not_matching));
            emailEditText.requestFocus();
            valid = false;
        }

        return valid;
    }

    private boolean isFormFilled() {
        // Checks only that the fields are non-empty; format and match are left to validateInput.
        return !TextUtils.isEmpty(fullNameEditText.getText().toString())
                && !TextUtils.isEmpty(emailEditText.getText().toString())
                && !TextUtils.isEmpty(emailConfirmationEditText.getText().toString());
    }

    private void clearErrors() {
        // Resetting the enabled state as well undoes the setErrorEnabled(true) calls made in
        // validateInput.
        fullNameLayout.setError(null);
        fullNameLayout.setErrorEnabled(false);
        emailLayout.setError(null);
        emailLayout.setErrorEnabled(false);
        emailConfirmationLayout.setError(null);
        emailConfirmationLayout.setErrorEnabled(false);
    }
}
