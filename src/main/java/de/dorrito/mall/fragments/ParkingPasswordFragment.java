/*
 * Shows the password recovery form and reports how the provider answered it. The form is built by
 * the parking base class from the layout and the recovery value kept in Prefs, and only the
 * answer's status decides what this page shows.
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

/**
 * The recovery of a parking password: the provider mails a new one to the e-mail address.
 */
public class ParkingPasswordFragment extends ParkingFragment {
    public static ParkingPasswordFragment newInstance(Context context) {
        return (ParkingPasswordFragment) instantiate(context, ParkingPasswordFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateForm(inflater, container, R.layout.fragment_parking_password, Prefs.getInstance().getEasytoparkPasswordRecovery());
    }

    @Override
    protected void onAnswer(int status, JsonObject answer) {
        // The body is never read: status 200 alone picks the sent message, and any other status
        // shows the error text.
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(status == 200 ? R.string.easytopark_password_sent : R.string.easytopark_password_error);
    }
}
