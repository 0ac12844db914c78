/*
 * Shows the parking sign-in form and acts on the provider's answer. The form is built from the
 * layout and the login value from Prefs, and a button on it opens password recovery through the
 * navigator. A 200 with a body signs the user in and opens the parsed parking history. Every other
 * outcome shows a message on the form.
 */
package de.dorrito.mall.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import de.dorrito.mall.R;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.models.EasyToParkHistory;
import de.dorrito.mall.models.EasyToParkRegistrationError;

/**
 * The parking sign-in: the user's e-mail and password against the provider. Success shows the
 * parking history; a refusal shows the provider's error.
 */
public class ParkingSignInFragment extends ParkingFragment {
    public static ParkingSignInFragment newInstance(Context context) {
        return (ParkingSignInFragment) instantiate(context, ParkingSignInFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View content = inflateForm(inflater, container, R.layout.fragment_parking_sign_in, Prefs.getInstance().getEasytoparkLogin());
        content.findViewById(R.id.parking_password_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.showPasswordFragment();
            }
        });
        return content;
    }

    @Override
    protected void onAnswer(int status, JsonObject answer) {
        // Both conditions are needed, so a 200 with no body goes to the error branch.
        // onSignInSuccess runs before the history is shown.
        if (status == 200 && answer != null) {
            navigator.onSignInSuccess();
            navigator.showParkingLogin(read(answer, EasyToParkHistory.class));
        } else {
            final EasyToParkRegistrationError error = answer != null ? read(answer, EasyToParkRegistrationError.class) : null;
            messageView.setVisibility(View.VISIBLE);
            // The provider's text wins. The generic sign-in error is used when there is no body or
            // the body holds no error text.
            messageView.setText(error != null && error.getError() != null ? error.getError() : getString(R.string.easytopark_signin_error));
        }
    }
}
