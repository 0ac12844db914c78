/*
 * Abstract base activity that injects shared data objects, starts center and bookmark loading in
 * onCreate, and implements the listener callbacks that child views and fragments call into. Teaser
 * clicks go through openTeaser, which picks a screen by teaser type and hands off to
 * startDetailActivity or openNewsEvent; these attach the current center id and add a
 * shared-element transition when an anchor view is given. Sharing builds a text from a landing
 * page plus a sharing path. When the target center is not the current one, it first fetches the
 * center list to get that center's title and landing page. Points, action results and messages
 * appear as snackbars, and a loaded center config ends in applyCenterConfig.
 */
package de.dorrito.mall.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.facebook.appevents.AppEventsLogger;

import de.mobile.cellular.sdk.fetch.ConfigCallback;
import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.fragments.FirstVoucherDialogFragment;
import de.dorrito.mall.data.AppState;
import de.dorrito.mall.data.BookmarkCache;
import de.dorrito.mall.repository.BookmarkRepository;
import de.dorrito.mall.helpers.AnalyticsTracker;
import de.dorrito.mall.helpers.CenterConfigHelper;
import de.dorrito.mall.helpers.CenterHelper;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.helpers.UrlBuilder;
import de.dorrito.mall.helpers.ViewUtils;
import de.dorrito.mall.models.Center;
import de.dorrito.mall.models.CenterConfig;
import de.dorrito.mall.models.CenterFloor;
import de.dorrito.mall.models.MetaDataWrapper;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.ProductDataType;
import de.dorrito.mall.models.Teasable;
import de.dorrito.mall.models.UserActionType;
import de.dorrito.mall.models.Voucher;
import de.dorrito.mall.rest.EceApiRepository;
import de.dorrito.mall.ui.coupon.CouponDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subclasses inherit every listener callback below; openTeaser, applyCenterConfig and the open
 * helpers are protected, so subclasses can override or call them.
 */
public abstract class BaseActivity extends AppCompatActivity implements BookmarkListener, OfferActionListener,
        CenterListener, PointsListener, MessageListener, ConfigListener {

    /**
     * Package-private so BaseActivityInjector, in the same package, can assign them; they stay
     * null until onCreate calls inject.
     */
    AppState appState;
    BookmarkCache bookmarkCache;
    EceApiRepository apiRepository;
    BookmarkRepository bookmarkRepository;
    Prefs preferences;

    /**
     * Both are read from the launch intent in onCreate and passed on to appState.loadCenter.
     */
    protected boolean calledViaDeeplink;
    protected int centerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the appState and bookmarkCache checks below, which would otherwise
        // dereference null fields.
        App.getComponent().inject(this);

        // set member variables
        Intent launchIntent = getIntent();
        // Missing extras fall back to false and 0, so a plain launch without extras passes center
        // id 0 to loadCenter.
        calledViaDeeplink = launchIntent.getBooleanExtra("de.dorrito.mall.CALLED_VIA_DEEPLINK", false);
        centerId = launchIntent.getIntExtra("de.dorrito.mall.CENTER_ID", 0);

        // The callback result is ignored; the call is made only for what checkForUpdate does inside
        // Prefs.
        Prefs.getInstance().checkForUpdate(this, new ConfigCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // nothing to do here
            }
        });

        // A center that is loaded but has no config still triggers loadCenter; this activity is
        // passed in as the listener.
        if (!appState.isCenterLoaded() || appState.getCenterConfig() == null) {
            appState.loadCenter(calledViaDeeplink, centerId, this);
        }

        // Initialization is skipped once the cache reports it is initialized, so later activities
        // sharing the cache do not repeat it.
        if (!bookmarkCache.isInitialized()) {
            bookmarkCache.initialize();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with deactivateApp in onPause, so each resumed period of the activity is
        // bracketed by the two calls.
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        AppEventsLogger.deactivateApp(this);
        super.onPause();
    }

    @Override
    public void onTeaserClicked(Teasable teaserItem, View sharedView) {
        // Delegates to openTeaser, so a subclass that overrides openTeaser also changes what a
        // teaser click does.
        openTeaser(teaserItem, sharedView);
    }

    @Override
    public void onLikeOffer(Offer offer) {
        // Sends 0 unless the offer is already liked, in which case 2 takes the like back.
        int likeState = !bookmarkCache.isOfferLiked(offer.getId()) ? BookmarkCache.LIKE : BookmarkCache.RESET;
        bookmarkCache.sendOfferAction(offer, likeState, this);
    }

    @Override
    public void onUnlikeOffer(Offer offer) {
        // Same shape as onLikeOffer: UNLIKE is sent when the cache does not report the offer as
        // liked, otherwise RESET.
        int likeState = !bookmarkCache.isOfferLiked(offer.getId()) ? BookmarkCache.UNLIKE : BookmarkCache.RESET;
        bookmarkCache.sendOfferAction(offer, likeState, this);
    }

    @Override
    public void toggleBookmark(Teasable teasable) {
        // This activity is passed as the context for the toggle.
        bookmarkRepository.toggleBookmark(this, teasable);
    }

    @Override
    public void onCenterSelected(int centerId) {

    }

    @Override
    public void shareTeaserWithCenter(final int centerId, final Teasable teasable) {

        // Defaults are the offer message and the "offer" product key; only types 3 and 4 change
        // the message resource as well. Example: type 13 keeps sharing_offer but uses the coupon
        // key.
        int messageRes = R.string.sharing_offer;
        int teaserType = teasable.getTeaserType();
        int id = teasable.getId();
        final String title = teasable.getTitle();

        String productType = "offer";
        // Any teaser type not listed keeps the "offer" key and the offer message.
        switch (teaserType) {
            case 13:
                productType = ProductDataType.COUPON.getKey();
                break;
            case 10:
                productType = ProductDataType.CLICK_AND_COLLECT.getKey();
                break;
            case 14:
                productType = ProductDataType.CLICK_AND_COLLECT_VOUCHER.getKey();
                break;
            case 4: // event
                productType = ProductDataType.EVENT.getKey();
                messageRes = R.string.sharing_event;
                break;
            case 3: // news
                productType = ProductDataType.NEWS.getKey();
                messageRes = R.string.sharing_news;
                break;
        }

        // The link is the current center's landing page followed by the sharing path built for the
        // product type and teaser id.
        String landingPage = Prefs.getInstance().getLandingPage(CenterHelper.getCenterId());
        final String urlPath = Prefs.getInstance().getSharingText(this, productType, id);
        String linkText = landingPage + urlPath;
        // Format arguments, in order: app name, current center title, teaser title, link.
        CharSequence msg = getString(messageRes, getString(R.string.app_name),
                appState.getCenter().getTitle(), title, linkText);
        final String subject = getString(R.string.sharing_subject);

        // Sharing for another center needs that center's title and landing page, so the text is
        // rebuilt inside the callback from the fetched center list.
        if (CenterHelper.getCenterId() != centerId) {
            // we need the center title for sharing the link, so we get it here from the server
            final int shareMessageRes = messageRes;
            // The list is fetched on the io scheduler, and results arrive on the main thread,
            // where the chooser and snackbars are shown.
            apiRepository.fetchCenterListRx()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber() {
                        @Override
                        public void onCompleted() {
                            // no-op
                        }

                        @Override
                        public void onError(Throwable e) {
                            timber.log.Timber.e(e);
                            showMessageRes(R.string.error_1001_message);
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((Response) o);
                        }

                        @SuppressWarnings("unchecked")
                        void handleResponse(Response<MetaDataWrapper<List<Center>>> response) {

                            // Linear search by id, where the first match wins. A failed response,
                            // a null body or no matching center each show the same error snackbar.
                            if (response.isSuccessful() && response.body() != null) {
                                Center center = null;
                                for (Center item : response.body().getData()) {
                                    if (centerId == item.getId()) {
                                        center = item;
                                        break;
                                    }
                                }
                                if (center != null) {
                                    String landingPage = Prefs.getInstance().getLandingPage(center.getId());
                                    String linkText = landingPage + urlPath;
                                    CharSequence msg = getString(shareMessageRes, getString(R.string.app_name), center.getTitle(), title, linkText);
                                    // Starts a chooser with a plain-text share intent carrying the
                                    // subject and the rebuilt message.
                                    ShareCompat.IntentBuilder.from(BaseActivity.this)
                                            .setSubject(subject)
                                            .setText(msg)
                                            .setType("text/plain")
                                            .startChooser();
                                    // Tracking runs only after the chooser has been started.
                                    trackShare((Teasable) teasable);
                                } else {
                                    showMessageRes(R.string.error_1001_message);
                                }

                            } else {
                                showMessageRes(R.string.error_1001_message);
                            }
                        }
                    });
        } else {
            // The target is the current center, so the message built above already has the right
            // title and link.
            ShareCompat.IntentBuilder.from(this)
                    .setSubject(subject)
                    .setText(msg)
                    .setType("text/plain")
                    .startChooser();
            trackShare(teasable);
        }
    }

    @Override
    public void openCenterFloorMaps(int centerId, List<CenterFloor> centerFloors) {
        Intent intent = new Intent(this, CenterFloorMapActivity.class);
        // The extra carries the current center id from CenterHelper, not the centerId argument.
        intent.putExtra("de.dorrito.mall.CENTER_ID", CenterHelper.getCenterId());
        // Null floors mark IS_CENTER true and leave out the floor list extra. Otherwise the list
        // is copied into an ArrayList, because putParcelableArrayListExtra only takes an
        // ArrayList.
        boolean isCenter = centerFloors == null;
        intent.putExtra("de.dorrito.mall.IS_CENTER", isCenter);
        if (centerFloors != null) {
            ArrayList<CenterFloor> floors = new ArrayList<>();
            floors.addAll(centerFloors);
            intent.putParcelableArrayListExtra("de.dorrito.mall.CENTER_FLOOR_MAPS", floors);
        }

        ActivityCompat.startActivity(this, intent, null);
    }

    @Override
    public void openFloorDetail(CenterFloor centerFloor) {
        Intent intent = new Intent(this, CenterFloorMapActivity.class);
        // Detail mode: a single floor is passed instead of a list.
        intent.putExtra("de.dorrito.mall.SHOW_DETAIL_MAP", true);
        intent.putExtra("de.dorrito.mall.CENTER_FLOOR_MAP", centerFloor);
        ActivityCompat.startActivity(this, intent, null);
    }

    @Override
    public void onPointsReceived(UserActionType type, int pointsReceived, int level, Voucher voucher, Voucher firstVoucher) {
        AnalyticsTracker trackerInstance = AnalyticsTracker.getInstance(this);

        // At most one snackbar is shown. A level above the stored level wins, then a voucher, then
        // a plain points message. Example: stored level 2 and level 3 shows the level-up snackbar
        // even if a voucher came too.
        if (level > preferences.getUserLevel()) {
            // level up
            ViewUtils.makeLevelReachedSnackbar(this).show();
            trackerInstance.track(AnalyticsTracker.Events.Action.LEVEL_RECEIVED, String.valueOf(level));

        } else if (voucher != null) {
            ViewUtils.makeVoucherReceivedSnackbar(this).show();
        } else {
            ViewUtils.makeSnackbar(this, pointsMessage(type, pointsReceived), false).show();
            trackerInstance.track(AnalyticsTracker.Events.Action.CREDIT_RECEIVED);
        }
        // The level is stored on every call, so the next call compares against it. Example: after
        // level 3 is stored, another call with 3 is not a level-up.
        preferences.setUserLevel(level);

        // Voucher tracking happens even when the level-up snackbar was shown instead of the
        // voucher snackbar.
        if (voucher != null) {
            trackerInstance.track(AnalyticsTracker.Events.Action.VOUCHER_RECEIVED,
                    UrlBuilder.buildDatedUrl(this, voucher.getTitle()), 3, null);
        }

        // This method does not mark the dialog as seen; it only checks the flag before showing it.
        if (firstVoucher != null && !preferences.hasSeenFirstVoucherDialog()) {
            FirstVoucherDialogFragment.newInstance(firstVoucher, bookmarkCache.getUserData().getPoints().getVoucherPoints())
                    .show(getSupportFragmentManager(), "FirstVoucherDialogFragment");
        }
    }

    @Override
    public void showActionResult(final UserActionType type, boolean pointsReceived) {
        // Shown when no points were received, or when points were received but the hint for this
        // type has not yet been shown. Example: once OK is tapped for a type, later calls with
        // points for that type show nothing.
        if (!pointsReceived || !Prefs.getInstance().isPointsHintShown(type)) {
            final Snackbar snackbar = ViewUtils.makeSnackbar(this, alreadyReceivedMessage(type), pointsReceived);
            if (pointsReceived) {
                // Only snackbars for received points get the OK action. Tapping it stores the hint
                // as shown and dismisses the snackbar.
                snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Prefs.getInstance().setPointsHintShown(type);
                        snackbar.dismiss();
                    }
                });
            }
            snackbar.show();
        }
    }

    @Override
    public void showMessageRes(int message) {
        // The resource id is resolved to a string before the snackbar is made.
        ViewUtils.makeSnackbar(this, getString(message), false).show();
    }

    @Override
    public void showMessage(String message) {
        // Null or empty messages produce no snackbar.
        if (!TextUtils.isEmpty(message)) {
            ViewUtils.makeSnackbar(this, message, false).show();
        }
    }

    @Override
    public void showMessageWithAction(String message, int actionRes) {
        Snackbar snackbar = ViewUtils.makeSnackbar(this, message, true);
        snackbar.setAction(actionRes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        snackbar.show();
    }

    @Override
    public void showPermissionDenied(int messageRes) {

        Snackbar snackbar = ViewUtils.makeSnackbar(this, getString(messageRes), false);
        snackbar.setAction(R.string.runtime_permission_link_app_settings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system details page for this app's own package. NEW_TASK makes the
                // settings screen start in its own task.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        snackbar.show();
    }

    @Override
    public void openShoppingCart() {
        Intent intent = new Intent(this, ShoppingCartActivity.class);
        ActivityCompat.startActivity(this, intent, null);
    }

    @SuppressLint("SwitchIntDef")
    protected void openTeaser(Teasable teaser, View sharedView) {
        int type = teaser.getTeaserType();
        String imageUrl = teaser.getImageUrl();
        int id = teaser.getId();
        boolean isCnc = false;
        boolean showShoppingCart = false;

        // Types that are not listed do nothing.
        switch (type) {
            case 3: // news
            case 4: // event
                openNewsEvent(sharedView, imageUrl, id);
                break;
            case 11:
                // Type 11 with id -1 opens nothing, while type 6 opens the shop detail whatever
                // the id.
                if (id != -1) {
                    Intent intent = new Intent(this, ShopDetailActivity.class);
                    intent.putExtra("de.dorrito.mall.SHOP_ID", id);
                    ActivityCompat.startActivity(this, intent, null);
                }
                break;
            case 6:
                Intent intent = new Intent(this, ShopDetailActivity.class);
                intent.putExtra("de.dorrito.mall.SHOP_ID", id);
                ActivityCompat.startActivity(this, intent, null);
                break;
            case 1:
                // offer of the week: track the click, then open it like any other offer
                if (teaser instanceof Offer) {
                    AnalyticsTracker.Events.Action action = AnalyticsTracker.Events.Action.OFFEROFTHEWEEK_TEASER_CLICK;
                    // Shippable offers are tracked under the gift-card teaser action instead.
                    if (((Offer) teaser).isShippable()) {
                        action = AnalyticsTracker.Events.Action.PRODUCT_GIFTCARD_TEASER;
                    }
                    AnalyticsTracker.getInstance(this).track(action, UrlBuilder.buildOfferUrl(this, (Offer) teaser));
                }
            // Types 0 and 5, and type 1 by falling through from above with no break.
            case 0:
            case 5:
                if (teaser instanceof Offer) {
                    Offer offer = (Offer) teaser;
                    // Offers of type "offerCoupon" open the coupon screen. The break leaves the
                    // switch, so the offer detail below is not opened as well.
                    if ("offerCoupon".equals(offer.getType())) {
                        openCoupon(sharedView, imageUrl, id);
                        break;
                    }
                    // isCnc is true only for a non-null, non-empty price list, and the cart is
                    // shown for non-shippable offers. Example: two prices and not shippable gives
                    // true and true. A teaser that is not an Offer opens with both false.
                    isCnc = offer.getPrices() != null && offer.getPrices().size() > 0;
                    showShoppingCart = !offer.isShippable();
                }
                openOfferDetailWithOptions(sharedView, imageUrl, id, isCnc, showShoppingCart);
                break;
        }
    }

    @Override
    public void onCenterConfigReceived(CenterConfig centerConfig) {
        applyCenterConfig(centerConfig);
    }

    @Override
    public void loadCenterConfig(final int centerId) {
        // Only the first center with a matching id triggers a request. With no match, nothing is
        // loaded and no message is shown.
        List<Center> centers = appState.getCenters();
        for (Center center : centers) {
            if (center.getId() == centerId) {
                apiRepository.loadCenterConfigRx(center.getConfigUrl())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new rx.Subscriber() {
                            @Override
                            public void onCompleted() {
                                // no-op
                            }

                            @Override
                            public void onError(Throwable e) {
                                timber.log.Timber.e(e);
                            }

                            @Override
                            public void onNext(Object o) {
                                handleResponse((Response) o);
                            }

                            @SuppressWarnings("unchecked")
                            void handleResponse(Response<CenterConfig> response) {
                                // The response is dropped if the activity is finishing or the call
                                // was not successful.
                                if (!isFinishing() && response.isSuccessful()) {
                                    onCenterConfigReceived(response.body());
                                }
                            }
                        });
                break;
            }
        }
    }

    protected void applyCenterConfig(CenterConfig config) {
        // The activity finishes whenever the helper reports a result, whatever the result code is.
        CenterConfigHelper.applyConfig(config, this, new CenterConfigHelper.CenterConfigListener() {
            @Override
            public void onResult(CenterConfigHelper.CenterConfigResult resultCode) {
                finish();
            }
        });
    }

    protected void openOfferDetail(View anchorView, String offerImageUrl, int offerId) {
        openOfferDetailWithOptions(anchorView, offerImageUrl, offerId, false, false);
    }

    protected void openCncOffer(View anchorView, String offerImageUrl, int offerId) {
        openOfferDetailWithOptions(anchorView, offerImageUrl, offerId, true, false);
    }

    protected void openCoupon(View anchorView, String couponImageUrl, int couponId) {
        // The coupon path ignores the isCnc and shopping-cart flags.
        startDetailActivity(anchorView, couponImageUrl, couponId, false, false, true);
    }

    protected void openOfferDetailWithOptions(View anchorView, String offerImageUrl, int offerId, boolean isCncOffer, boolean showShoppingCart) {
        startDetailActivity(anchorView, offerImageUrl, offerId, isCncOffer, showShoppingCart, false);
    }

    protected void openNewsEvent(View anchorView, String teaserImageUrl, int teaserId) {
        // The news/event type comes from a tag on the anchor view; without an anchor view it is
        // passed as null.
        String newsEventType = anchorView == null ? null : (String) anchorView.getTag(R.id.tag_news_event_type);
        Intent intent = new Intent(BaseActivity.this, NewsEventsDetailActivity.class);
        intent.putExtra("de.dorrito.mall.NEWS_EVENT_ID", teaserId);
        intent.putExtra("de.dorrito.mall.NEWS_EVENT_TYPE", newsEventType);
        intent.putExtra("de.dorrito.mall.CENTER_ID", CenterHelper.getCenterId());
        if (teaserImageUrl != null) {
            intent.putExtra("de.dorrito.mall.OFFER_IMAGE_URL", teaserImageUrl);
        }
        // A shared-element transition is used only when an anchor view exists; otherwise the
        // screen starts with no options.
        ActivityCompat.startActivity(BaseActivity.this,
                intent,
                anchorView == null ? null : ActivityOptionsCompat.makeSceneTransitionAnimation(BaseActivity.this, anchorView,
                        "transition_offer_image").toBundle());
    }

    protected void openCustomerCard(View anchorView) {
        Intent intent = new Intent(this, CustomerCardActivity.class);
        intent.putExtra("de.dorrito.mall.CENTER_ID", CenterHelper.getCenterId());

        // Unlike the other open helpers, this one builds the transition without a null check, so
        // callers pass a real anchor view.
        ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                anchorView, "transition_offer_image").toBundle());
    }

    /**
     * Coupons get only a coupon id extra, and offers get id, isCnc and cart flags. Both get the
     * current center id, plus the image URL when it is non-null.
     */
    private void startDetailActivity(View anchorView, String offerImageUrl, int offerId, boolean isCncOffer, boolean showShoppingCart, boolean isCoupon) {
        Intent intent;
        if (isCoupon) {
            intent = new Intent(BaseActivity.this, CouponDetailActivity.class);
            intent.putExtra("de.dorrito.Mall91.COUPON_ID", offerId);

        } else {
            intent = new Intent(BaseActivity.this, OfferDetailActivity.class);
            intent.putExtra("de.dorrito.Mall91.OFFER_ID", offerId);
            intent.putExtra("de.dorrito.Mall91.IS_CNC", isCncOffer);
            intent.putExtra("de.dorrito.Mall91.SHOW_SHOPPING_CART", showShoppingCart);
        }

        intent.putExtra("de.dorrito.mall.CENTER_ID", CenterHelper.getCenterId());
        if (offerImageUrl != null) {
            intent.putExtra("de.dorrito.mall.OFFER_IMAGE_URL", offerImageUrl);
        }
        ActivityOptionsCompat options = anchorView == null ? null : ActivityOptionsCompat.makeSceneTransitionAnimation(BaseActivity.this,
                anchorView, "transition_offer_image");
        ActivityCompat.startActivity(BaseActivity.this, intent, options == null ? null : options.toBundle());

    }

    private String pointsMessage(UserActionType type, int pointsReceived) {
        String msg;
        switch (type) {
            case LIKE_OFFER:
                // The like message is a plural: getQuantityString picks the form by pointsReceived
                // and also formats that number into it.
                msg = getResources().getQuantityString(R.plurals.received_points_text_like_offer, pointsReceived, pointsReceived);
                break;
            case CHECKIN:
                msg = getString(R.string.notification_points_checkin, pointsReceived);
                break;
            case EASY_TO_PARK:
                msg = getString(R.string.easytopark_register_success_points, pointsReceived);
                break;
            case RATING_APP:
                msg = getString(R.string.rate_app_points_reward, pointsReceived);
                break;
            case SET_QUESTION_RESULT:
                msg = getString(R.string.questionnaire_points_reward, pointsReceived);
                break;
            case BIRTHDAY:
                msg = getString(R.string.birthday_points_reward, pointsReceived);
                break;
            // Action types not listed fall back to a generic points message.
            default:
                msg = getString(R.string.received_points_text_unspecified, pointsReceived);
                break;
        }
        return msg;
    }

    private String alreadyReceivedMessage(UserActionType type) {
        String msg;
        switch (type) {
            case LIKE_OFFER:
                // The like message includes the daily like count from Prefs.
                msg = getString(R.string.already_received_points_text_like_offer, Prefs.getInstance().getLikesCountPerDay());
                break;
            case CHECKIN:
                msg = getString(R.string.notification_nopoints_checkin);
                break;
            case EASY_TO_PARK:
                msg = getString(R.string.easytopark_register_success);
                break;
            default:
                msg = getString(R.string.already_received_points_text_unspecified);
        }
        return msg;
    }

    private void trackShare(Teasable teasable) {

        String linkContent = null;
        Map<Integer, String> dimensions = new HashMap<>();

        AnalyticsTracker.Events.Action actionType = null;
        // Teaser types 0 to 2 are cast to Offer and tracked with the shop under key 9, plus a
        // campaign query under key 12 when the campaign id is non-zero. Types 3 and 4 track a
        // sanitized title.
        switch (teasable.getTeaserType()) {

            case 0:
            case 1:
            case 2:
                Offer offer = (Offer) teasable;
                actionType = AnalyticsTracker.Events.Action.SHARE_OFFER;
                linkContent = UrlBuilder.buildOfferUrl(this, offer);
                dimensions.put(9, UrlBuilder.sanitizeForUrl(offer.getShop()));

                if (offer.getCampaignId() != 0) {
                    dimensions.put(12,
                            UrlBuilder.buildCampaignQuery(this, offer.getCampaignId()));
                }
                break;

            case 3: // news
                actionType = AnalyticsTracker.Events.Action.SHARE_NEWS;
                linkContent = UrlBuilder.sanitizeForUrl(teasable.getTitle());
                break;

            case 4: // event
                actionType = AnalyticsTracker.Events.Action.SHARE_EVENT;
                linkContent = UrlBuilder.sanitizeForUrl(teasable.getTitle());
                break;
        }

        // For any other teaser type, actionType stays null and nothing is tracked.
        if (actionType != null) {
            AnalyticsTracker.getInstance(this).track(actionType, linkContent, -1, dimensions);
        }
    }
}
