/*
 * Routes the app start. It shows the stored center's splash image and waits for the update check
 * of the remote config. Then it loads the center through appState, starts the next screen and
 * finishes itself. openNextScreen compares the installed version code with the one stored in
 * preferences to flag an update. It then picks onboarding, new features or the main screen, in
 * that order of priority.
 */
package de.dorrito.mall.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import de.dorrito.mall.R;
import de.mobile.cellular.sdk.fetch.ConfigCallback;

/**
 * The launcher: shows the center's splash while the remote config and the centers load, then
 * opens the onboarding on a first start, "what's new" after an update, or the main screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A center id of 0 or less means no center is stored yet, so there is no splash image to
        // load.
        if (preferences.getCenterId() > 0) {
            Picasso.with(this).load(preferences.getSplashUrl(preferences.getCenterId())).into((ImageView) findViewById(R.id.splash_iv));
        }
        preferences.checkForUpdate(this, new ConfigCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // The callback can arrive after the activity is already finishing. In that case no
                // center is loaded and no screen is opened.
                if (!isFinishing()) {
                    appState.loadCenter(calledViaDeeplink, centerId, SplashActivity.this);
                    openNextScreen();
                }
            }
        });
    }

    private void openNextScreen() {
        final int versionCode = versionCode();
        // Example: stored version 41, installed 42 and onboarding done sets the flag. On a first
        // start onboarding is not done, so no flag is set and the new features screen is skipped.
        if (preferences.isOnboardingDone() && preferences.getAllLastUpdatedVersion() < versionCode) {
            preferences.setHasVersionUpdate(true);
        }
        preferences.setAllLastUpdatedVersion(versionCode);
        final Class<?> next;
        if (!preferences.isOnboardingDone()) {
            next = OnboardingActivity.class;
        } else if (preferences.hasVersionUpdate()) {
            next = NewFeaturesActivity.class;
        } else {
            next = MainActivity.class;
        }
        startActivity(new Intent(this, next));
        // Finishing keeps the splash out of the back stack.
        finish();
    }

    private int versionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0. With 0, openNextScreen flags an update only if the stored version
            // is below 0.
            return 0;
        }
    }
}
