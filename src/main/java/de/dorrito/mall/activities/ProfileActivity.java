package de.dorrito.mall.activities;

import android.os.Bundle;

import de.dorrito.mall.R;
import de.dorrito.mall.ui.profile.SettingsProfileFragment;

/**
 * The profile settings of the user.
 */
public class ProfileActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(R.string.title_profile);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_main, SettingsProfileFragment.newInstance())
                    .commit();
        }
    }
}
