/*
 * Hosts the parking flow in one container, starting with ParkingStartFragment, and acts as the
 * EasyToParkNavigator that the fragments call to move between screens. The password, sign-in and
 * register screens are added with a back stack entry; the history screen replaces the container
 * without one. popFragment clears the whole back stack, returning to whichever fragment was last
 * placed without an entry. After a successful sign-in, an EASY_TO_PARK user action is sent to the
 * API on an io thread. The points, an action result or a fallback message is then shown on the
 * main thread.
 */
package de.dorrito.mall.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MenuItem;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.fragments.ParkingHistoryFragment;
import de.dorrito.mall.fragments.ParkingPasswordFragment;
import de.dorrito.mall.fragments.ParkingRegisterFragment;
import de.dorrito.mall.fragments.ParkingSignInFragment;
import de.dorrito.mall.fragments.ParkingStartFragment;
import de.dorrito.mall.models.EasyToParkHistory;
import de.dorrito.mall.models.MetaDataWrapper;
import de.dorrito.mall.models.UserActionResult;
import de.dorrito.mall.models.UserActionType;
import de.dorrito.mall.helpers.AnalyticsTracker;

import retrofit2.Response;

import rx.schedulers.Schedulers;

public class EasyToParkActivity extends BaseActivity implements EasyToParkNavigator {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        App.getComponent().inject(this);

        setTitle(R.string.menu_location_and_park);

        // The start fragment is placed without a back stack entry, so it stays as the base that
        // popFragment returns to until the history screen replaces it.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container_main, ParkingStartFragment.newInstance(this))
                .commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        // Up acts as back only on the three back-stacked form screens. On any other fragment it
        // falls through to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment instanceof ParkingSignInFragment
                        || currentFragment instanceof ParkingRegisterFragment
                        || currentFragment instanceof ParkingPasswordFragment) {
                    onBackPressed();
                    retValue = true;
                    break;
                }
                // fall through
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }

    @Override
    public void showParkingLogin(EasyToParkHistory history) {
        AnalyticsTracker.getInstance(this).track(AnalyticsTracker.Events.Action.PARKING_LOGIN);

        // History replaces the current fragment without a back stack entry, so back from it does
        // not return to the login step.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container_main, ParkingHistoryFragment.newInstance(this, history))
                .commit();
    }

    @Override
    public void showPasswordFragment() {
        AnalyticsTracker.getInstance(this).track(AnalyticsTracker.Events.Action.PARKING_PASSWORD_START);

        // Password, sign-in and register screens are stacked so that back, up and popFragment can
        // remove them.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container_main, ParkingPasswordFragment.newInstance(this))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onFragmentBack() {
        popFragment();
    }

    @Override
    public void showSignInFragment() {
        AnalyticsTracker.getInstance(this).track(AnalyticsTracker.Events.Action.PARKING_SIGNIN_START);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container_main, ParkingSignInFragment.newInstance(this))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void showSignInForm(String registerId, String errorMessage) {
        getSupportFragmentManager()
            .beginTransaction()
                .replace(R.id.container_main, ParkingRegisterFragment.newInstance(this, registerId, errorMessage))
                .addToBackStack(null)
            .commit();
    }

    @Override
    public void onSignInSuccess() {
        AnalyticsTracker.getInstance(this).track(AnalyticsTracker.Events.Action.PARKING_SIGNIN_SUCCESS);

        // The sign-in screen is popped before the action is submitted, so the result message
        // appears over the base fragment.
        popFragment();
        submitEasyToParkAction();
    }

    @Override
    public void onRegisterResult(String errorMessage) {
        // A register result also clears the stack. A non-empty error message is shown as it is,
        // and an empty or null one is replaced by the generic register error text.
        popFragment();
        if (!TextUtils.isEmpty(errorMessage)) {
            showMessage(errorMessage);
        } else {
            showMessageRes(R.string.easytopark_register_error);
        }
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container_main);
    }

    private void popFragment() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, not just the top one. For
        // example, start, then sign-in, then register leaves two entries, and both are removed.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void submitEasyToParkAction() {
        // The raw Subscriber receives untyped items from the observable, which is why onNext casts
        // before handing over to handleResponse.
        apiRepository.sendUserActionRx(UserActionType.EASY_TO_PARK.name())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response<MetaDataWrapper<UserActionResult>>)o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error goes to Crashlytics, and the user still sees the
                        // register success text.
                        com.crashlytics.android.Crashlytics.logException(e);
                        showMessageRes(R.string.easytopark_register_success);
                    }

                    // Points above zero take precedence: the points callback gets the points, the
                    // level and any new or first voucher. Without points, response code 1000 shows
                    // the action result with false. Every other case, including a null body, falls
                    // back to the register success text.
                    public void handleResponse(Response<MetaDataWrapper<UserActionResult>> resp) {
                        final MetaDataWrapper<UserActionResult> response = resp.body();
                        boolean showFallback = true;
                        if(response != null) {
                            final UserActionResult result = response.getData();
                            if (result != null && result.getUserAction() != null && result.getUserAction().getPoints() > 0) {
                                showFallback = false;
                                onPointsReceived(UserActionType.EASY_TO_PARK, result.getUserAction().getPoints(), result.getPoints().getLevel(), result.getNewVoucher(), result.getFirstVoucher());
                            } else if(1000 == response.getCode()) {
                                showFallback = false;
                                showActionResult(UserActionType.EASY_TO_PARK, false);
                            }
                        }
                        if (showFallback) {
                            showMessageRes(R.string.easytopark_register_success);
                        }
                    }
                });
    }
}
