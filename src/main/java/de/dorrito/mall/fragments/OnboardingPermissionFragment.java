/*
 * handleNext starts the platform permission request on this fragment, so the result comes back to
 * its onRequestPermissionsResult. That callback filters on the request code, acts on the first
 * grant result and then reports to the host through OnboardingListener. Returning true from
 * handleNext tells the onboarding to wait for that report.
 */
package de.dorrito.mall.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.activities.OnboardingListener;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.service.GeofencingActivationService;

/**
 * The last page of the onboarding: it asks for the location. When the user grants it, geofencing
 * of the center is switched on; either way the onboarding ends, which switches push on.
 */
public class OnboardingPermissionFragment extends OnboardingFragment {
    /**
     * Pairs the request with its result; a result with any other code is ignored and does not end
     * the onboarding.
     */
    private static final int REQUEST_LOCATION = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View content = inflater.inflate(R.layout.fragment_welcome, container, false);
        ((TextView) content.findViewById(R.id.welcome_description_tv)).setText(R.string.onboarding_permission_text);
        return content;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_LOCATION) {
            return;
        }
        // An empty grantResults array, which the platform delivers when the request is
        // interrupted, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            final Prefs prefs = Prefs.getInstance();
            prefs.setGeofenceEnabled(true);
            // The flag is written to Prefs first, then the service is started with the current
            // center's configuration and true.
            getActivity().startService(GeofencingActivationService.newIntent(getContext(), App.getInstance().getAppState().getCenterConfig(), true));
        }
        ((OnboardingListener) getActivity()).onLoadSuccess();
    }

    @Override
    public int getTitleResId() {
        return R.string.onboarding_permission_title;
    }

    @Override
    public boolean isLastPage() {
        return true;
    }

    @Override
    public int getPageIndex() {
        return 4;
    }

    @Override
    public boolean handleNext() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        return true;
    }
}
