/*
 * Lets the user change the selected center and the favourite centers through a
 * CenterSelectionFragment, and saves both when the menu action is pressed. Saving goes through
 * AppState on the IO scheduler and reports back on the main thread. Only a successful response
 * invalidates the bookmark cache, restarts geofencing when the preference enables it, and closes
 * the screen. Any failure shows the generic error and keeps the screen open.
 */
package de.dorrito.mall.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import de.dorrito.mall.R;
import de.dorrito.mall.fragments.CenterSelectionFragment;
import de.dorrito.mall.service.GeofencingActivationService;

import retrofit2.Response;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Switching the center: the user chooses the center and the favourites; saving sends both, keeps
 * the center and loads its config, restarts geofencing with it when that is on, after which the
 * screen closes.
 */
public class CenterSwitchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(R.string.title_center_switch);
        // The fragment is only added on a fresh start, because the fragment manager restores it
        // after recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_main, CenterSelectionFragment.newInstance(this))
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Shown always as an action, so saving is one tap away.
        menu.add(Menu.NONE, R.id.action_save, Menu.NONE, R.string.general_button_save_changes).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        // The container is assumed to hold the CenterSelectionFragment added in onCreate; the cast
        // relies on that.
        final CenterSelectionFragment selection = (CenterSelectionFragment) getSupportFragmentManager().findFragmentById(R.id.container_main);
        final int selectedCenterId = selection.getSelectedCenterId();
        // Favourite ids are joined with commas, so [3, 7] becomes "3,7", and no favourites gives
        // an empty string.
        final String favorites = TextUtils.join(",", selection.getFavoriteCenterIds());
        appState.saveCenter(selectedCenterId, favorites)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<?>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessageRes(R.string.error_1001_message);
                    }

                    @Override
                    public void onNext(Response<?> response) {
                        // A non-2xx response counts as a failure just like onError does.
                        if (response.isSuccessful()) {
                            bookmarkCache.invalidate();
                            if (preferences.isGeofenceEnabled()) {
                                // Geofencing is restarted with the config that appState holds
                                // after the save.
                                startService(GeofencingActivationService.newIntent(CenterSwitchActivity.this, appState.getCenterConfig(), true));
                            }
                            finish();
                        } else {
                            showMessageRes(R.string.error_1001_message);
                        }
                    }
                });
    }
}
