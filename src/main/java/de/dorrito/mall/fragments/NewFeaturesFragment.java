/*
 * A static page that reuses the welcome layout and replaces its description with the what's-new
 * text.
 */
package de.dorrito.mall.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.dorrito.mall.R;

/**
 * What is new in this version of the app.
 */
public class NewFeaturesFragment extends Fragment {
    /**
     * Created through Fragment.instantiate with no arguments, which needs the public no-argument
     * constructor.
     */
    public static Fragment newInstance(Context context) {
        return instantiate(context, NewFeaturesFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View content = inflater.inflate(R.layout.fragment_welcome, container, false);
        ((TextView) content.findViewById(R.id.welcome_description_tv)).setText(R.string.onboarding_whatsnew_text);
        return content;
    }
}
