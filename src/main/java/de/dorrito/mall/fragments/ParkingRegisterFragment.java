/*
 * Collects the registration form, sends it with the register value from Prefs, and routes the
 * provider's answer. When submit is tapped, each field is read from its view into a name-to-value
 * map, and an id from the arguments is added when one was given. Answers split three ways. An
 * accepted account returns to sign-in. Status 422 shows the rejected fields inline. Anything else
 * goes back to the navigator with the provider's error text or null.
 */
package de.dorrito.mall.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import de.dorrito.mall.R;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.models.EasyToParkRegistration;
import de.dorrito.mall.models.EasyToParkRegistrationError;
import de.dorrito.mall.models.EasyToParkValidation;

import java.util.HashMap;
import java.util.Map;

/**
 * The parking registration: the form is sent to the provider, which answers with the new
 * account's id, with the fields it rejects, or with an error.
 */
public class ParkingRegisterFragment extends ParkingFragment {
    private static final String ARG_REGISTER_ID = "de.dorrito.mall.REGISTER_ID";
    private static final String ARG_ERROR = "de.dorrito.mall.REGISTER_ERROR";
    /**
     * Parallel to NAMES: the view at index i is sent under the name at index i. Both arrays must
     * keep the same length and order, or the submit loop pairs the wrong keys or throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] FIELDS = {R.id.parking_first_name_et, R.id.parking_last_name_et, R.id.parking_street_et,
            R.id.parking_house_number_et, R.id.parking_post_code_et, R.id.parking_city_et, R.id.parking_email_et, R.id.parking_password_et};
    private static final String[] NAMES = {"firstName", "lastName", "street", "houseNumber", "postCode", "city", "email", "password"};

    /**
     * Kept so the click listener can read the fields after onCreateView has returned.
     */
    private View content;
    private TextView errorView;

    /**
     * Either argument may be null. A null registerId leaves the id out of the request, and a null
     * or empty errorMessage keeps the error text hidden.
     */
    public static ParkingRegisterFragment newInstance(Context context, String registerId, String errorMessage) {
        final Bundle args = new Bundle();
        args.putString(ARG_REGISTER_ID, registerId);
        args.putString(ARG_ERROR, errorMessage);
        return (ParkingRegisterFragment) instantiate(context, ParkingRegisterFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.fragment_parking_register, container, false);
        errorView = (TextView) content.findViewById(R.id.parking_error_tv);
        // An error passed in at creation is shown as soon as the form appears.
        showError(getArguments().getString(ARG_ERROR));
        content.findViewById(R.id.parking_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Map<String, String> fields = new HashMap<>();
                for (int i = 0; i < FIELDS.length; i++) {
                    // Values are trimmed, so a field of only spaces is sent as an empty string
                    // rather than left out.
                    fields.put(NAMES[i], ((EditText) content.findViewById(FIELDS[i])).getText().toString().trim());
                }
                // The id key is only added when an id was passed to newInstance.
                if (getArguments().getString(ARG_REGISTER_ID) != null) {
                    fields.put("id", getArguments().getString(ARG_REGISTER_ID));
                }
                send(Prefs.getInstance().getEasytoparkRegister(), fields);
            }
        });
        return content;
    }

    @Override
    protected void onAnswer(int status, JsonObject answer) {
        // A 200 whose body has no id is not taken as success and falls through to the last branch.
        // On success this page is popped before sign-in is shown.
        if (status == 200 && answer != null && read(answer, EasyToParkRegistration.class).getId() != null) {
            navigator.onFragmentBack();
            navigator.showSignInFragment();
        } else if (status == 422 && answer != null) {
            showError(read(answer, EasyToParkValidation.class).getError(getContext()));
        } else {
            // With no body, the navigator receives null.
            final EasyToParkRegistrationError error = answer != null ? read(answer, EasyToParkRegistrationError.class) : null;
            navigator.onRegisterResult(error != null ? error.getError() : null);
        }
    }

    private void showError(String error) {
        // Both null and the empty string hide the view; the text is set either way.
        errorView.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
        errorView.setText(error);
    }
}
