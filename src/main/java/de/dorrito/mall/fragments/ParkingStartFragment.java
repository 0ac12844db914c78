/*
 * The first parking page, with two buttons that hand off to the navigator. One opens sign-in, and
 * the other calls showSignInForm with both arguments null.
 */
package de.dorrito.mall.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import de.dorrito.mall.R;

/**
 * The start of parking: sign in or register.
 */
public class ParkingStartFragment extends ParkingFragment {
    public static ParkingStartFragment newInstance(Context context) {
        return (ParkingStartFragment) instantiate(context, ParkingStartFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View content = inflater.inflate(R.layout.fragment_parking_start, container, false);
        content.findViewById(R.id.parking_sign_in_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.showSignInFragment();
            }
        });
        content.findViewById(R.id.parking_register_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.showSignInForm(null, null);
            }
        });
        return content;
    }

    /**
     * This page starts no request itself, so there is no answer to handle.
     */
    @Override
    protected void onAnswer(int status, JsonObject answer) {
    }
}
