/*
 * Keeps the app's settings in the preferences store inherited from the superclass and exposes them
 * through one shared instance. Most getters return an endpoint path, URL pattern or flag stored
 * under a fixed key. When the key is absent they fall back to a literal default, usually the empty
 * string, and setters write through edit() and apply(). A few methods derive values. Image URLs
 * join the static base URL, a center id and a stored file name, and formatted strings fill stored
 * patterns with ids. The device id is hashed from the Android id once and then cached under its
 * key.
 */
package de.dorrito.mall.helpers;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;

import de.app.common.library.logging.AppLog;
import de.dorrito.mall.models.UserActionType;
import tools.log.Logger;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public class Prefs extends de.a.a.a.config.CellularConfigUpdater {
    private static final String TAG = Prefs.class.getName();

    /**
     * Private so that instances only come from createInstance; the context goes to the superclass
     * constructor as well as into the field.
     */
    private Prefs(final Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The one shared instance; it is set by the first createInstance call and never reset anywhere
     * in this class.
     */
    private static Prefs instance;
    private Context context;

    /**
     * Synchronized so that two threads calling it first cannot both create an instance. Once the
     * instance exists, the context passed in is ignored and the existing object, built with the
     * first context, is returned.
     */
    public static synchronized Prefs createInstance(final Context context) {
        if (instance == null) {
            instance = new Prefs(context);
        }

        return instance;
    }

    /**
     * Not synchronized and never creates the instance, so createInstance(Context) must have run
     * first or this throws IllegalStateException.
     */
    public static Prefs getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Prefs.getInstance called before Prefs.createInstance");
        }
        return instance;
    }


    public String getApiBaseUrl() {
        // Falls back to a built-in default base URL when none is stored, unlike most endpoint
        // paths here, which default to the empty string.
        return preferences.getString("api_base_url", "https://mall-backend.example/api/");
    }

    public String getStaticBaseUrl() {
        return preferences.getString("static_base_url", "");
    }

    public String getUserDataEndpointPath() {
        return preferences.getString("user_data_endpoint_path", "");
    }

    public String getUserDataPath() {
        // Defaults to user-auth when no path is stored.
        return preferences.getString("user_data_path", "user-auth");
    }

    public int getCenterId() {
        // Returns -1 until setCenterId has stored a value, and getKeyLogoUrl then uses that -1 as
        // a path segment.
        return preferences.getInt("centerId", -1);
    }

    public void setCenterId(int centerId) {
        preferences.edit().putInt("centerId", centerId).apply();
    }

    public String getKeyLogoUrl() {
        final String keyLogoFileUrl = preferences.getString("key_logo_url", "");
        // An unset logo name gives the empty string rather than a URL that ends at the center id.
        if (TextUtils.isEmpty(keyLogoFileUrl)) {
            return "";
        }

        // Appends center id and file name as path segments after the static base, so center 7 and
        // a stored name of logo.png give the base followed by /7/logo.png. appendPath encodes each
        // segment, so a slash inside the stored name is escaped rather than starting a new
        // segment.
        final Uri.Builder uriBuilder = Uri.parse(this.getStaticBaseUrl()).buildUpon();
        uriBuilder.appendPath(String.valueOf(getCenterId()));
        uriBuilder.appendPath(keyLogoFileUrl);
        return uriBuilder.build().toString();
    }

    public void setKeyLogoUrl(final String value) {
        preferences.edit().putString("key_logo_url", value).apply();
    }

    /**
     * Unlike getKeyLogoUrl, this takes the center id as an argument instead of reading it and has
     * no empty-name check, so a URL is built even when no splash file name is stored.
     */
    public String getSplashUrl(int centerId) {
        final Uri.Builder uriBuilder = Uri.parse(this.getStaticBaseUrl()).buildUpon();
        uriBuilder.appendPath(String.valueOf(centerId));
        uriBuilder.appendPath(preferences.getString("key_splash_url", ""));
        return uriBuilder.build().toString();
    }

    public void setKeySplashUrl(final String value) {
        preferences.edit().putString("key_splash_url", value).apply();
    }

    /**
     * Returns the stored id if there is one, so the context is only used on the first call.
     * Otherwise it joins the Android id with an optional center suffix, hashes the text and stores
     * the result, so later calls and getDeviceUuidOrThrow return the same value. The result is
     * never null, because a missing hash falls back to a random UUID.
     */
    public String getDeviceUuid(final Context context) {
        String deviceUuid = preferences.getString("device_uuid", null);
        if (deviceUuid == null) {
            final String hashAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            final StringBuilder text = new StringBuilder();
            // If the Android id is null, StringBuilder appends the text null, so hashing still
            // gets an input.
            text.append(hashAndroidId);
            if (CenterHelper.hasDeviceSuffix()) {
                text.append(CenterHelper.getDeviceSuffix());
            }

            try {
                deviceUuid = HashUtils.hash(text.toString());
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {
                // The error is only logged; deviceUuid stays null and the random fallback below
                // takes over.
                Logger.error(ex, ex.getMessage());
            }

            // Covers both a thrown hash exception and a hash call that returned null.
            if (deviceUuid == null) {
                deviceUuid = UUID.randomUUID().toString();
            }
            // The random fallback is stored too, so later calls return it instead of drawing a new
            // one each time.
            preferences.edit().putString("device_uuid", deviceUuid).apply();
        }

        return deviceUuid;
    }

    /**
     * Never generates an id. It only succeeds after getDeviceUuid has stored one, and
     * hasDeviceUuid lets callers check that first.
     */
    public String getDeviceUuidOrThrow() {
        final String deviceUuid = preferences.getString("device_uuid", null);
        if (deviceUuid != null) {
            return deviceUuid;
        }

        throw new IllegalStateException("Called getDeviceUuid(Context) before device id was automatic generated via getDeviceUuid(Context, String, boolean)");
    }

    public boolean hasDeviceUuid() {
        // Reads the same key getDeviceUuid writes, with null as the marker for an absent id.
        final String deviceUuid = preferences.getString("device_uuid", null);
        return deviceUuid != null;
    }

    public String getCenterListEndpointPath() {
        return preferences.getString("center_list_endpoint_path", "");
    }


    public String getCenterStartEndpointPath() {
        return preferences.getString("center_start_endpoint_path", "");
    }

    public String getOfferListPath() {
        return preferences.getString("offer_list_path", "");
    }

    public String getUserLikedOffersPath() {
        return preferences.getString("user_liked_offers_path", "");
    }

    public String getUserOfferRatingsPath() {
        return preferences.getString("user_offer_ratings_path", "");
    }

    public String getUserRateOfferPath() {
        return preferences.getString("user_rate_offer_path", "");
    }

    public String getOfferDetailPath() {
        return preferences.getString("offer_detail_path", "");
    }

    public String getShopListPath() {
        return preferences.getString("shop_list_path", "");
    }

    public String getShopDetailPath() {
        return preferences.getString("shop_detail_path", "");
    }

    public String getNewsDetailPath() {
        return preferences.getString("news_detail_path", "");
    }

    public String getEventDetailPath() {
        return preferences.getString("event_detail_path", "");
    }

    public String getNewsEventListPath() {
        return preferences.getString("news_event_list_path", "");
    }

    public String getCategoriesPath() {
        return preferences.getString("categories_path", "");
    }

    public String getUserSetCategoriesPath() {
        return preferences.getString("user_set_categories", "");
    }

    public String getUserRewardActionPath() {
        return preferences.getString("user_reward_action", "");
    }

    public String getUserSetCenterPath() {
        return preferences.getString("user_set_center", "");
    }

    public String getUserSetFavoriteCenterPath() {
        return preferences.getString("user_set_favorite_center", "");
    }

    public String getUserSetDataPath() {
        return preferences.getString("user_set_data_path", "");
    }

    public String getCenterFloors() {
        return preferences.getString("center_floors", "");
    }

    public String getVoucherListPath() {
        return preferences.getString("voucher_list_path", "");
    }

    public String getVoucherAddPath() {
        return preferences.getString("voucher_add_path", "");
    }

    public String getQuestionnairePath() {
        return preferences.getString("questionnaire_path", "");
    }

    public String getQuestionnaireResultPath() {
        return preferences.getString("questionnaire_result_path", "");
    }

    public String getUserPoints() {
        return preferences.getString("user_points", "");
    }

    public String getCenterPagePath() {
        return preferences.getString("center_page_path", "");
    }

    public boolean isUserOfferRatingsLoaded() {
        return preferences.getBoolean("user_offer_ratings_loaded", false);
    }

    public void setUserOfferRatingsLoaded(final boolean value) {
        preferences.edit().putBoolean("user_offer_ratings_loaded", value).apply();
    }

    public void setPointsHintShown(final UserActionType userActionType) {
        // Always stores true; this class has no method that sets the flag back to false.
        preferences.edit().putBoolean(this.pointsHintKey(userActionType), true).apply();
    }

    public boolean isPointsHintShown(final UserActionType userActionType) {
        return preferences.getBoolean(this.pointsHintKey(userActionType), false);
    }

    public String getEasytoparkBaseUrl() {
        return preferences.getString("easytopark_base_url", "");
    }

    public String getEasytoparkLogin() {
        return preferences.getString("easytopark_login", "");
    }

    public String getEasytoparkPasswordRecovery() {
        return preferences.getString("easytopark_password_recovery", "");
    }

    public String getEasytoparkRegister() {
        return preferences.getString("easytopark_register", "");
    }

    public String getUserRedeemVoucherPath() {
        return preferences.getString("user_redeem_voucher_path", "");
    }

    public String getLandingPage(final int centerId) {
        // Appends the center id as plain text to the stored prefix with no separator. A prefix of
        // shop/ and center 12 give shop/12, and with nothing stored the result is just 12.
        return preferences.getString("landing_page", "") + centerId;
    }

    /**
     * The stored pattern gets the product type as argument 1 and the id as argument 2. A malformed
     * pattern is logged and yields "" instead of throwing.
     */
    public String getSharingText(final Context context, final String productType, final int id) {
        final String placeholder = preferences.getString("sharing_params", "");
        // Uses the locale of the context's current configuration, so numbers in the pattern are
        // formatted for the device language.
        final Locale locale = context.getResources().getConfiguration().locale;
        try {
            // For example, a pattern of %1$s/%2$d with product type offer and id 42 gives
            // offer/42. Arguments the pattern does not use are ignored, and an unset pattern gives
            // the empty string.
            return String.format(locale, placeholder, productType, id);
        } catch (final IllegalFormatException e) {
            AppLog.error("Error while formatting sharing parameters. " + placeholder + " " + productType + " " + id, e);
            return "";
        }
    }

    public String getUserEnablePushPath() {
        return preferences.getString("user_enable_push_path", "");
    }

    public String getUserDisablePushPath() {
        return preferences.getString("user_disable_push_path", "");
    }

    private String pointsHintKey(final UserActionType userActionType) {
        // Each action type gets its own key by appending its toString text to a fixed prefix, so
        // marking the hint for one type leaves the others unset.
        return "no_points_hint_shown" + userActionType.toString();
    }

    public int getActionPoints(final String key) {
        // Points are read under action_points_ plus the key and default to 0; this class only
        // reads them.
        return preferences.getInt("action_points_" + key, 0);
    }

    public void setOnboardingDone(final boolean value) {
        preferences.edit().putBoolean("key_onboarding_done", value).apply();
    }

    public boolean isOnboardingDone() {
        return preferences.getBoolean("key_onboarding_done", false);
    }

    public void setAllLastUpdatedVersion(final int value) {
        preferences.edit().putInt("all_last_updated_version", value).apply();
    }

    public int getAllLastUpdatedVersion() {
        return preferences.getInt("all_last_updated_version", 0);
    }

    public boolean isGeofenceEnabled() {
        return preferences.getBoolean("key_geofence", false);
    }

    public void setGeofenceEnabled(final boolean value) {
        preferences.edit().putBoolean("key_geofence", value).apply();
    }

    public boolean isPushEnabled() {
        return preferences.getBoolean("push_enabled", false);
    }

    public void setPushEnabled(final boolean value) {
        preferences.edit().putBoolean("push_enabled", value).apply();
    }

    public String getCustomerCardUrl(final int centerId) {
        // Fills the stored pattern with the center id using the default locale, so card/%d and
        // center 3 give card/3. An empty pattern gives the empty string. Unlike getSharingText, an
        // IllegalFormatException from a malformed pattern is not caught here.
        return String.format(preferences.getString("customer_card_url", ""), centerId);
    }

    public String getCenterLogoUrl(final int centerId) {
        // Same pattern filling as getCustomerCardUrl, under its own key.
        return String.format(preferences.getString("center_logo_url", ""), centerId);
    }

    public boolean isAppRated() {
        return preferences.getBoolean("app_rated", false);
    }

    public void setAppRated(final boolean value) {
        preferences.edit().putBoolean("app_rated", value).apply();
    }

    public int getLikesCountPerDay() {
        // Defaults to 5 when no value is stored.
        return preferences.getInt("likes_count_per_day", 5);
    }

    public String getGeoFencingPath() {
        // Defaults to user-auth/geofencing when no path is stored.
        return preferences.getString("geo_fencing_path", "user-auth/geofencing");
    }

    public String getAgeGroupTracking(int ageGroup) {
        // Each age group number has its own key; age group 2 reads age_group_tracking_2.
        return preferences.getString("age_group_tracking_" + ageGroup, "");
    }

    public boolean isOptedOut() {
        return preferences.getBoolean("opted_out_key", false);
    }

    public void setOptedOut(Context context, boolean optedOut) {
        // isOptedOut reads only the stored flag, and the analytics opt-out is set right after it
        // so both carry the same value.
        preferences.edit().putBoolean("opted_out_key", optedOut).apply();
        GoogleAnalytics.getInstance(context).setAppOptOut(optedOut);
    }

    public void setTermsAndConditionsAccepted(boolean isAccepted) {
        preferences.edit().putBoolean("TERMS_AND_CONDITIONS_ACCEPTED", isAccepted).apply();
    }

    public String getCouponDetailPath() {
        return preferences.getString("coupon_detail_path", "");
    }

    public String getRedeemCouponPath() {
        return preferences.getString("redeem_coupon_path", "");
    }

    public String getUserShopSubscriptions() {
        return preferences.getString("user_shop_subscriptions", "");
    }

    public String getUserShopSubscribePath() {
        return preferences.getString("user_shop_subscribe", "");
    }

    public String getUserShopUnsubscribePath() {
        return preferences.getString("user_shop_unsubscribe", "");
    }

    public void setSubscribedShops(final Set<Integer> shopIds) {
        // The store holds string sets, so each shop id is converted to text. The whole stored set
        // is replaced, and an empty input stores an empty set.
        final Set<String> ids = new HashSet<>();
        for (int shopId : shopIds) {
            ids.add(String.valueOf(shopId));
        }
        preferences.edit().putStringSet("user_subscribed_shops", ids).apply();
    }

    public Set<Integer> getSubscribedShops() {
        // Builds a new set on every call, empty when nothing was stored. Integer.valueOf throws
        // NumberFormatException on an entry that is not a whole number, and setSubscribedShops
        // only writes whole numbers.
        final Set<String> strings = preferences.getStringSet("user_subscribed_shops", null);
        final Set<Integer> ints = new HashSet<>();
        if (strings != null) {
            for (final String string : strings) {
                ints.add(Integer.valueOf(string));
            }
        }
        return ints;
    }

    public boolean isShopPushEnabled() {
        return preferences.getBoolean("shop_push_enabled", false);
    }

    public void setShopPushEnabled(boolean isEnabled) {
        preferences.edit().putBoolean("shop_push_enabled", isEnabled).apply();
    }

    public boolean isEventPushEnabled() {
        return preferences.getBoolean("event_push_enabled", false);
    }

    public void setEventPushEnabled(boolean isEnabled) {
        preferences.edit().putBoolean("event_push_enabled", isEnabled).apply();
    }

    public boolean isHighlightPushEnabled() {
        return preferences.getBoolean("highlight_push_enabled", false);
    }

    public void setHighlightPushEnabled(boolean isEnabled) {
        preferences.edit().putBoolean("highlight_push_enabled", isEnabled).apply();
    }

    public String getBraintreeClientTokenPath() {
        return preferences.getString("braintree_client_token_path", "");
    }

    public String getBraintreePlaceOrderPath() {
        return preferences.getString("braintree_place_order_path", "");
    }

    public int getHomeViewCount() {
        return preferences.getInt("user_home_view_count", 0);
    }

    public void incrementHomeViewCount() {
        // Reads the current count and stores it plus one, so the first call turns the default 0
        // into 1.
        preferences.edit().putInt("user_home_view_count", getHomeViewCount() + 1).apply();
    }

    public boolean hasSeenProfileTeaser() {
        return preferences.getBoolean("user_has_seen_profile_teaser", false);
    }

    public void setHasSeenProfileTeaser(final boolean value) {
        preferences.edit().putBoolean("user_has_seen_profile_teaser", value).apply();
    }

    public void updateCategoriesSelected(final List<Integer> categoryIds) {
        // The flag only goes from false to true here. It is set on the first non-null, non-empty
        // list, and null or empty lists leave it unchanged.
        final boolean isSelected = preferences.getBoolean("user_categories_selected", false);
        if (!isSelected && categoryIds != null && !categoryIds.isEmpty()) {
            preferences.edit().putBoolean("user_categories_selected", true).apply();
        }
    }

    public boolean isCategoriesSelected() {
        return preferences.getBoolean("user_categories_selected", false);
    }

    public boolean hasSeenPointsOverlay() {
        return preferences.getBoolean("user_has_seen_points_overlay", false);
    }

    public void setHasSeenPointsOverlay(final boolean value) {
        preferences.edit().putBoolean("user_has_seen_points_overlay", value).apply();
    }

    public boolean hasVersionUpdate() {
        return preferences.getBoolean("user_has_version_update", false);
    }

    public void setHasVersionUpdate(final boolean value) {
        preferences.edit().putBoolean("user_has_version_update", value).apply();
    }

    public boolean hasSeenFirstVoucherDialog() {
        return preferences.getBoolean("user_has_seen_first_voucher_dialog", false);
    }

    public void setHasSeenFirstVoucherDialog(final boolean value) {
        preferences.edit().putBoolean("user_has_seen_first_voucher_dialog", value).apply();
    }

    public void setUserLevel(final int level) {
        preferences.edit().putInt("user_level", level).apply();
    }

    public int getUserLevel() {
        // Reads as level 1 until a level has been stored.
        return preferences.getInt("user_level", 1);
    }

    /**
     * Whether the user chose to add a greeting to the last order.
     */
    public void setGreetingChecked(final boolean value) {
        preferences.edit().putBoolean("greeting_checked", value).apply();
    }
}
