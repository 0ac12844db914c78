/*
 * Runs a paged onboarding flow. Subclasses supply the pages through createPages, and onCreate
 * hands them to an OnboardingPagerAdapter on the ViewPager. A tap on the next button asks the
 * current page to handle the step. If the page accepts, the activity shows a loading indicator and
 * waits: onLoadSuccess moves the pager on, while onLoadError shows the skip item again and a
 * snackbar. Each page change refreshes the title, the button state, the points badge and the skip
 * item, and sends a screen-tracking event. Passing the last page marks onboarding as done, enables
 * push, starts the GCM registration service and opens MainActivity with any points bundle built in
 * onUserActionCompleted.
 */
package de.dorrito.mall.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.adapters.OnboardingPagerAdapter;
import de.dorrito.mall.fragments.OnboardingPage;
import de.dorrito.mall.helpers.AnalyticsTracker;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.helpers.ViewUtils;
import de.dorrito.mall.models.UserActionType;
import de.dorrito.mall.models.Voucher;
import de.dorrito.mall.service.GcmRegistrationIntentService;

import java.util.List;

/**
 * {@link android.app.Activity} to provide infos about the app during the onboarding and persisting them.
 */
public abstract class BaseOnboardingActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, OnboardingListener, UserActionListener {

    private TextView nextButton;
    private ViewPager pager;
    private MenuItem skipItem;
    private View loadingIndicator;
    /**
     * Set from an accepted next tap until the step succeeds, fails or the activity stops. onClick
     * ignores taps while it is set, so a double tap cannot start the same step twice.
     */
    private boolean nextPending;

    /**
     * Built by onUserActionCompleted and handed to MainActivity as an extra when the last page is
     * passed. It stays null if no user action completed.
     */
    private Bundle pointsBundle;

    /**
     * Time in milliseconds of the last back press that showed the exit toast. A second press
     * within 2000 ms of it leaves the activity.
     */
    private long lastBackPressTime;
    private Toast exitToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // restart from the splash screen when the state is restored
            final Intent mainIntent = new Intent(this, SplashActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainIntent);
            finish();
        }
        setContentView(R.layout.activity_onboarding);
        Toolbar toolbar = (Toolbar) findViewById(R.id.onboarding_toolbar);
        setSupportActionBar(toolbar);
        nextButton = (TextView) findViewById(R.id.onboarding_next_button);
        nextButton.setOnClickListener(this);
        pager = (ViewPager) findViewById(R.id.onboarding_viewpager);
        pager.addOnPageChangeListener(this);
        loadingIndicator = findViewById(R.id.onboarding_loading_indicator_pb);
        setupPager();
        // This runs before the options menu exists, so skipItem is still null here. The skip
        // item's visibility is set later, in onCreateOptionsMenu.
        updatePageUi(pager.getCurrentItem());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracking runs on every start, so coming back to the activity logs the shown screen
        // again.
        trackCurrentPage();
    }

    @Override
    protected void onStop() {
        // Clearing the flag lets the next button start a step again after the activity comes back.
        nextPending = false;
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_onboarding, menu);
        skipItem = menu.findItem(R.id.action_skip);
        final Drawable drawable = ViewUtils.tintDrawable(this, skipItem.getIcon(), R.color.white_30);
        skipItem.setIcon(drawable);
        final OnboardingPage currentPage = getCurrentPage();
        // getCurrentPage gives null while the pager is not set yet, and the skip item is then
        // hidden.
        skipItem.setVisible(currentPage != null && currentPage.isSkippable());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_skip) {
            final OnboardingPage currentPage = getCurrentPage();
            // If handleSkip returns true, the page dealt with the skip itself. The pager then
            // stays put and the call falls through to the default handling.
            if (currentPage != null && !currentPage.handleSkip()) {
                goToNextPage();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // On the first page, back leaves at once; elsewhere it needs two presses within two
        // seconds. Example: a press at 10000 ms shows the toast. A second press at 11500 ms
        // leaves, because 10000 + 2000 > 11500. A second press at 12500 ms only shows the toast
        // again and resets the time.
        if (lastBackPressTime + 2000 > System.currentTimeMillis() || pager.getCurrentItem() == 0) {
            // Cancelling the toast keeps it from staying on screen once the activity closes.
            if (exitToast != null) {
                exitToast.cancel();
            }
            super.onBackPressed();
        } else {
            exitToast = Toast.makeText(this, R.string.close_app_toast, Toast.LENGTH_SHORT);
            exitToast.show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        updatePageUi(position);
        trackCurrentPage();
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onClick(final View view) {
        final OnboardingPage currentPage = getCurrentPage();
        // Only a tap on the next button counts, and only while no step is pending. If handleNext
        // returns true, the page has started work, and its result is awaited through onLoadSuccess
        // or onLoadError.
        if (view.getId() == R.id.onboarding_next_button && currentPage != null && !nextPending && currentPage.handleNext()) {
            // The skip item is hidden while the step runs. onLoadError shows it again for
            // skippable pages.
            skipItem.setVisible(false);
            nextPending = true;
            loadingIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageEnabledChanged(final int pagePosition, final boolean enabled) {
        final OnboardingPage currentPage = getCurrentPage();
        // Each page reports its own enabled state. Only the report from the page now shown changes
        // the button, so other pages held by the adapter cannot toggle it.
        if (currentPage != null && pagePosition == currentPage.getPageIndex()) {
            nextButton.setEnabled(enabled);
        }
    }

    @Override
    public void onLoadSuccess() {
        loadingIndicator.setVisibility(View.GONE);
        // goToNextPage also clears nextPending, which releases the next button again.
        goToNextPage();
    }

    @Override
    public void onLoadError(final int errorCode) {
        loadingIndicator.setVisibility(View.GONE);
        nextPending = false;
        final OnboardingPage currentPage = getCurrentPage();
        skipItem.setVisible(currentPage != null && currentPage.isSkippable());
        ViewUtils.makeSnackbar(this, getString(R.string.error_1001_message), false).show();
    }

    @Override
    public void onUserActionCompleted(final UserActionType actionType, final int points, final int newUserLevel, final Voucher newVoucher, final Voucher firstVoucher) {
        pointsBundle = new Bundle();
        pointsBundle.putString("de.dorrito.Mall91.EXTRA_KEY_USER_ACTION_TYPE", actionType.name());
        pointsBundle.putInt("de.dorrito.Mall91.KEY_USER_POINTS", points);
        pointsBundle.putInt("de.dorrito.Mall91.KEY_CURRENT_USER_LEVEL", newUserLevel);
        // The old level is read from the stored user data at the moment of the callback, next to
        // the new level passed in.
        pointsBundle.putInt("de.dorrito.Mall91.KEY_OLD_USER_LEVEL", App.getInstance().getUserData().getUserLevel());
        pointsBundle.putParcelable("de.dorrito.Mall91.KEY_NEW_VOUCHER", newVoucher);
        pointsBundle.putParcelable("de.dorrito.Mall91.KEY_FIRST_VOUCHER", firstVoucher);
    }

    @Override
    public void onUserActionStateChanged(final UserActionType actionType, final boolean isActionStarting) {
    }

    protected abstract List<OnboardingPage> createPages();

    private void goToNextPage() {
        final int numPages = pager.getAdapter().getCount();
        final int currentItem = pager.getCurrentItem();
        nextPending = false;
        // Example with five pages: from item 3 the pager animates to item 4. At item 4 the test 4
        // + 1 < 5 fails, and onboarding ends.
        if (currentItem + 1 < numPages) {
            pager.setCurrentItem(currentItem + 1, true);
        } else if (!isFinishing()) {
            Prefs.getInstance().setOnboardingDone(true);
            // Push is switched on with the first start; the registration turns it off if it fails.
            Prefs.getInstance().setPushEnabled(true);
            startService(new Intent(getApplicationContext(), GcmRegistrationIntentService.class));
            final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // pointsBundle is null here when no user action completed during onboarding.
            intent.putExtra("de.dorrito.Mall91.EXTRA_POINTS_BUNDLE", pointsBundle);
            startActivity(intent);
            finish();
        }
    }

    private void setupPager() {
        // createPages is called once per onCreate, and the returned list goes straight into the
        // adapter.
        final List<OnboardingPage> pages = createPages();
        pager.setAdapter(new OnboardingPagerAdapter(getSupportFragmentManager(), this, pages));
    }

    private OnboardingPage getCurrentPage() {
        // Gives null while the pager is not set yet. Otherwise it asks the adapter for the item at
        // the current position, and the cast needs the adapter to be a FragmentPagerAdapter.
        return pager != null ? (OnboardingPage) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) : null;
    }

    private void updatePageUi(final int position) {
        final OnboardingPage currentPage = getCurrentPage();
        // The title comes from the adapter for the given position, even when no current page is
        // found.
        setTitle(pager.getAdapter().getPageTitle(position));
        if (currentPage != null) {
            nextButton.setEnabled(currentPage.isNextEnabled());
            ViewUtils.setPointsBadge(this, nextButton, currentPage.getPoints());

            // skipItem is null until onCreateOptionsMenu has run.
            if (skipItem != null) {
                skipItem.setVisible(currentPage.isSkippable());
            }
        }
    }

    private void trackCurrentPage() {
        String screenName = null;
        final OnboardingPage currentPage = getCurrentPage();
        if (currentPage != null) {
            // The screen name comes from the page's own index, not the pager position. Indexes
            // other than 0 to 4 leave screenName null, and the isEmpty check then skips tracking.
            switch (currentPage.getPageIndex()) {
                case 0:
                    screenName = "tutorial/1-welcome";
                    break;
                case 1:
                    screenName = "tutorial/2-center";
                    break;
                case 2:
                    screenName = "tutorial/3-interest";
                    break;
                case 3:
                    screenName = "tutorial/4-data";
                    break;
                case 4:
                    screenName = "tutorial/5-permission";
                    break;
            }
            if (!TextUtils.isEmpty(screenName)) {
                AnalyticsTracker.getInstance(this).trackScreen(screenName);
            }
        }
    }
}
