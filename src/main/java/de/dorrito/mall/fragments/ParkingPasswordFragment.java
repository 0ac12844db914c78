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

import java.util.HashMap;
import java.util.Map;

/**
 * The recovery of a parking password: the provider mails a new one to the e-mail address.
 */
public class ParkingPasswordFragment extends ParkingFragment {
    private TextView messageView;

    public static ParkingPasswordFragment newInstance(Context context) {
        return (ParkingPasswordFragment) instantiate(context, ParkingPasswordFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View content = inflater.inflate(R.layout.fragment_parking_password, container, false);
        final EditText email = (EditText) content.findViewById(R.id.parking_email_et);
        messageView = (TextView) content.findViewById(R.id.parking_error_tv);
        content.findViewById(R.id.parking_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Map<String, String> fields = new HashMap<>();
                fields.put("email", email.getText().toString().trim());
                send(Prefs.getInstance().getEasytoparkPasswordRecovery(), fields);
            }
        });
        return content;
    }

    @Override
    protected void onAnswer(int status, JsonObject answer) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(status == 200 ? R.string.easytopark_password_sent : R.string.easytopark_password_error);
    }
}
