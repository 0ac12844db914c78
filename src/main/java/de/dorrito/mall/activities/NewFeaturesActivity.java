/*
 * Shows the app's new features through NewFeaturesFragment under a titled toolbar and tracks the
 * screen on every start. The next button clears the version update flag in Prefs, then opens
 * MainActivity and finishes this screen, so back from the main screen does not return here.
 */
package de.dorrito.mall.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import de.dorrito.mall.R;
import de.dorrito.mall.fragments.NewFeaturesFragment;
import de.dorrito.mall.helpers.AnalyticsTracker;
import de.dorrito.mall.helpers.Prefs;

public class NewFeaturesActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_features);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.onboarding_whatsnew_title);

        findViewById(R.id.newfeatures_next_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToMain();
                    }
                }
        );
        NewFeaturesFragment fragment = (NewFeaturesFragment) NewFeaturesFragment.newInstance(this);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracked in onStart, so returning to this screen counts as another view.
        AnalyticsTracker.getInstance(this).trackScreen("tutorial/1.2-new");
    }

    private void goToMain() {
        // The flag is cleared before leaving, whatever the fragment showed.
        Prefs.getInstance().setHasVersionUpdate(false);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

}
