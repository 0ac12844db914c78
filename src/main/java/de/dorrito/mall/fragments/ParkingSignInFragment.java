package de.dorrito.mall.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import de.dorrito.mall.R;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.models.EasyToParkHistory;
import de.dorrito.mall.models.EasyToParkRegistrationError;

import java.util.HashMap;
import java.util.Map;

/**
 * The parking sign-in: the user's e-mail and password against the provider. Success shows the
 * parking history; a refusal shows the provider's error.
 */
public class ParkingSignInFragment extends ParkingFragment {
    private TextView errorView;

    public static ParkingSignInFragment newInstance(Context context) {
        return (ParkingSignInFragment) instantiate(context, ParkingSignInFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View content = inflater.inflate(R.layout.fragment_parking_sign_in, container, false);
        final EditText email = (EditText) content.findViewById(R.id.parking_email_et);
        final EditText password = (EditText) content.findViewById(R.id.parking_password_et);
        errorView = (TextView) content.findViewById(R.id.parking_error_tv);
        content.findViewById(R.id.parking_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                final Map<String, String> fields = new HashMap<>();
                fields.put("email", email.getText().toString().trim());
                fields.put("password", password.getText().toString());
                send(Prefs.getInstance().getEasytoparkLogin(), fields);
            }
        });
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
        if (status == 200 && answer != null) {
            navigator.onSignInSuccess();
            navigator.showParkingLogin(read(answer, EasyToParkHistory.class));
        } else {
            final EasyToParkRegistrationError error = answer != null ? read(answer, EasyToParkRegistrationError.class) : null;
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(error != null && error.getError() != null ? error.getError() : getString(R.string.easytopark_signin_error));
        }
    }
}
