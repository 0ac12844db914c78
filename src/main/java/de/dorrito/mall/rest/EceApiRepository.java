/*
 * Wraps the EceRestApi interface so callers pass only business ids. Most methods look up their
 * endpoint path in Prefs and, for user-scoped calls, add the device UUID from Prefs. Methods
 * return either a Call for synchronous or enqueued use, or an RxJava Observable of Response. Offer
 * lists, start-page offers and related offers pass through map steps built on removeUnknownOffers.
 * These steps edit the response body in place and hand the same Response on. Paths and UUID are
 * read when a method is called, not when its Observable is subscribed.
 */
package de.dorrito.mall.rest;

import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.models.AbstractNewsEvent;
import de.dorrito.mall.models.Announcement;
import de.dorrito.mall.models.BraintreeClientToken;
import de.dorrito.mall.models.BraintreeOrder;
import de.dorrito.mall.models.BraintreeOrderResponse;
import de.dorrito.mall.models.Center;
import de.dorrito.mall.models.CenterConfig;
import de.dorrito.mall.models.CenterFloor;
import de.dorrito.mall.models.CouponContainer;
import de.dorrito.mall.models.CustomerCardConfig;
import de.dorrito.mall.models.FavoriteCenterResponse;
import de.dorrito.mall.models.HtmlContent;
import de.dorrito.mall.models.InterestCategory;
import de.dorrito.mall.models.MetaDataWrapper;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.OfferDetailPage;
import de.dorrito.mall.models.OfferRatings;
import de.dorrito.mall.models.OfferRelatable;
import de.dorrito.mall.models.PointsOverview;
import de.dorrito.mall.models.PushModel;
import de.dorrito.mall.models.Question;
import de.dorrito.mall.models.QuestionnaireResult;
import de.dorrito.mall.models.RedeemedCouponData;
import de.dorrito.mall.models.SetCenterResponse;
import de.dorrito.mall.models.SetDataResult;
import de.dorrito.mall.models.Shop;
import de.dorrito.mall.models.ShopDetail;
import de.dorrito.mall.models.SimpleResponse;
import de.dorrito.mall.models.StartPage;
import de.dorrito.mall.models.UserActionResult;
import de.dorrito.mall.models.UserData;
import de.dorrito.mall.models.Voucher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Url;
import rx.Observable;
import rx.functions.Func1;

/**
 * Repository for REST API calls.
 * <p>
 * Provides methods used to load data from the api.
 */
public class EceApiRepository {

    /**
     * Both are set once by the constructor. Most request paths are read from preferences on each
     * call, so a path changed in Prefs applies to the next request without rebuilding the
     * repository.
     */
    private final EceRestApi restApi;
    private final Prefs preferences;

    public EceApiRepository(EceRestApi restApi, Prefs preferences) {
        this.restApi = restApi;
        this.preferences = preferences;
    }

    public Call<MetaDataWrapper<UserData>> fetchUserData() {
        // The UUID is resolved before the Call is built, so an exception from getDeviceUuidOrThrow
        // reaches the caller directly rather than through the Call.
        return restApi.getUserData(preferences.getUserDataEndpointPath(), preferences.getDeviceUuidOrThrow());
    }

    /**
     * Same request as fetchUserData, as an Observable. Because the path and UUID are fetched here,
     * an exception from preferences is thrown by this method instead of being emitted to onError.
     */
    public Observable<Response<MetaDataWrapper<UserData>>> fetchUserDataRx() {
        final String userDataPath = preferences.getUserDataEndpointPath();
        return restApi.getUserDataRx(userDataPath, preferences.getDeviceUuidOrThrow());
    }

    public Call<MetaDataWrapper<HtmlContent>> fetchCenterPage(int centerId, String pageName) {
        return restApi.getCenterPage(preferences.getCenterPagePath(), centerId, pageName);
    }

    public Observable<Response<MetaDataWrapper<List<Center>>>> fetchCenterListRx() {
        return restApi.getCenterListRx(preferences.getCenterListEndpointPath());
    }

    public Observable<Response<MetaDataWrapper<StartPage>>> fetchCenterStartRx(int centerId) {
        // Start-page responses go through mapStartPageResponse, which edits the StartPage inside
        // the body and returns the same Response object.
        return restApi.getCenterStartRx(preferences.getCenterStartEndpointPath(), centerId)
                .map(new Func1<Response<MetaDataWrapper<StartPage>>, Response<MetaDataWrapper<StartPage>>>() {
                    @Override
                    public Response<MetaDataWrapper<StartPage>> call(Response<MetaDataWrapper<StartPage>> response) {
                        return mapStartPageResponse(response);
                    }

                    /*
                        Removes offers of unknown types and null announcements from the start page.
                    */
                    private Response<MetaDataWrapper<StartPage>> mapStartPageResponse(Response<MetaDataWrapper<StartPage>> startPageWrapper) {
                        // Error responses or empty payloads have no body or data and pass through
                        // unchanged, so subscribers must still check body() themselves.
                        if (startPageWrapper.body() != null && startPageWrapper.body().getData() != null) {

                            final StartPage startPage = startPageWrapper.body().getData();
                            // Each of the seven offer sections is filtered separately;
                            // removeUnknownOffers skips sections that are null.
                            removeUnknownOffers(startPage.getOffersClickAndCollect());
                            removeUnknownOffers(startPage.getOffersExpireSoon());
                            removeUnknownOffers(startPage.getOffersMostLiked());
                            removeUnknownOffers(startPage.getOffersMostViewed());
                            removeUnknownOffers(startPage.getOffersNew());
                            removeUnknownOffers(startPage.getOffersOfTheWeek());
                            removeUnknownOffers(startPage.getOffersCoupons());

                            final List<Announcement> announcements = startPage.getTeaserAnnouncements();

                            if (announcements != null) {
                                // An explicit iterator is used because removing inside a for-each
                                // loop would throw ConcurrentModificationException. Only null
                                // entries are dropped, so [a, null, b] becomes [a, b].
                                final Iterator i = announcements.iterator();

                                while (i.hasNext()) {
                                    final Announcement a = (Announcement) i.next();
                                    if (a == null) {
                                        i.remove();
                                    }
                                }
                            }
                        }
                        return startPageWrapper;
                    }
                });
    }

    public Observable<Response<MetaDataWrapper<List<Offer>>>> fetchOfferListRx(Map<String, String> options) {
        // OfferListMapper drops the offers that Offer.isKnownType rejects and keeps the rest in
        // the server's order.
        return restApi.getOfferListRx(preferences.getOfferListPath(), options)
                .map(new OfferListMapper());
    }

    public Observable<Response<MetaDataWrapper<List<Offer>>>> fetchOffersLikedByUserRx() {
        // Applies the same filtering as the general offer list to the offers the current device
        // has liked.
        return restApi.getOffersLikedByUserRx(preferences.getUserLikedOffersPath(), preferences.getDeviceUuidOrThrow())
                .map(new OfferListMapper());
    }

    public Observable<Response<MetaDataWrapper<OfferRatings>>> fetchUserOfferRatingsRx() {
        return restApi.getUserOfferRatingsRx(preferences.getUserOfferRatingsPath(), preferences.getDeviceUuidOrThrow());
    }

    public Observable<Response<MetaDataWrapper<Object>>> rateOfferRx(int offerId, String ratedStars) {
        // ratedStars is forwarded unchanged as a String; the offer id and device UUID identify the
        // rating.
        return restApi.rateOfferRx(preferences.getUserRateOfferPath(), preferences.getDeviceUuidOrThrow(), offerId, ratedStars);
    }

    public Observable<Response<MetaDataWrapper<OfferDetailPage>>> fetchOfferDetailRx(int offerId, int centerId) {
        final String offerDetailEndpoint = preferences.getOfferDetailPath();
        // Offer detail pages implement OfferRelatable, so only their related offers are filtered;
        // the rest of the page is left as sent.
        return restApi.getOfferDetailRx(offerDetailEndpoint, offerId, centerId)
                .map(new RelatableOffersMapper<OfferDetailPage>());
    }

    public Observable<Response<MetaDataWrapper<ShopDetail>>> fetchShopDetailRx(int shopId) {
        final String startEndpoint = preferences.getShopDetailPath();
        // The same generic mapper filters the related offers of a shop detail.
        return restApi.getShopDetailRx(startEndpoint, shopId)
                .map(new RelatableOffersMapper<ShopDetail>());
    }

    /**
     * This synchronous variant takes the center as a String and returns shops grouped in a
     * TreeMap, whose keys iterate in sorted order. The Rx variant below sends no center and
     * returns a flat list.
     */
    public Call<MetaDataWrapper<TreeMap<String, List<Shop>>>> fetchShopList(String center, int groupId) {
        return restApi.getShopList(preferences.getShopListPath(), center, groupId);
    }

    public Observable<Response<MetaDataWrapper<List<Shop>>>> fetchShopListRx(int groupId) {
        final String shopListPath = preferences.getShopListPath();
        return restApi.getShopListRx(shopListPath, groupId);
    }

    public Observable<Response<MetaDataWrapper<AbstractNewsEvent>>> fetchNewsEventDetailRx(String type, int newsEventId, int centerId) {
        // No path from preferences is used here; the type argument is handed straight to the API
        // together with the two ids.
        return restApi.getNewsEventDetailRx(type, newsEventId, centerId);
    }

    public Observable<Response<MetaDataWrapper<List<AbstractNewsEvent>>>> fetchNewsEventListRx(int centerId) {
        return restApi.getNewsEventListRx(preferences.getNewsEventListPath(), centerId);
    }

    public Call<MetaDataWrapper<List<InterestCategory>>> fetchCategories(int centerId) {
        return restApi.getCategories(preferences.getCategoriesPath(), centerId);
    }

    public Observable<Response<MetaDataWrapper<List<InterestCategory>>>> fetchCategoriesRx(int centerId) {
        // Rx counterpart of fetchCategories, using the same categories path.
        return restApi.getCategoriesRx(preferences.getCategoriesPath(), centerId);
    }

    public Observable<Response<MetaDataWrapper<Object>>> saveCategoriesRx(String selectedCategoryIds) {
        // The selected category ids travel as one String, so the caller must join them before
        // calling.
        return restApi.setCategories(preferences.getUserSetCategoriesPath(), preferences.getDeviceUuidOrThrow(), selectedCategoryIds);
    }

    public Observable<Response<MetaDataWrapper<UserActionResult>>> sendUserActionRx(String action) {
        return restApi.sendUserActionRx(preferences.getUserRewardActionPath(), preferences.getDeviceUuidOrThrow(), action);
    }

    public Observable<Response<MetaDataWrapper<FavoriteCenterResponse>>> setFavoriteCenterRx(String favoriteCenterId) {
        // favoriteCenterId is a String, while setSelectedCenterRx takes an int center id; both
        // send the device UUID.
        return restApi.setFavoriteCenterRx(preferences.getUserSetFavoriteCenterPath(), preferences.getDeviceUuidOrThrow(), favoriteCenterId);
    }

    public Observable<Response<MetaDataWrapper<SetCenterResponse>>> setSelectedCenterRx(int centerId) {
        return restApi.setSelectedCenterRx(preferences.getUserSetCenterPath(), preferences.getDeviceUuidOrThrow(), centerId);
    }

    public Observable<Response<CenterConfig>> loadCenterConfigRx(String configUrl) {
        // The caller supplies the full config URL, so no preference path is involved; the same
        // holds for loadCustomerCardConfig.
        return restApi.loadCenterConfigRx(configUrl);
    }

    public Observable<CustomerCardConfig> loadCustomerCardConfig(String configUrl) {
        return restApi.loadCustomerCardConfig(configUrl);
    }

    public Call<MetaDataWrapper<List<CenterFloor>>> fetchCenterFloors(int centerId) {
        return restApi.getCenterFloors(preferences.getCenterFloors(), centerId);
    }

    public Observable<Response<MetaDataWrapper<List<Voucher>>>> fetchVoucherListRx() {
        // Sends the center id stored in preferences, not a parameter, and no device UUID.
        return restApi.getVoucherList(preferences.getVoucherListPath(), preferences.getCenterId());
    }

    public Observable<Response<MetaDataWrapper<SetDataResult>>> saveUserDataRx(Map<String, String> userData) {
        return restApi.setUserDataRx(preferences.getUserSetDataPath(), preferences.getDeviceUuidOrThrow(), userData);
    }

    public Observable<Response<MetaDataWrapper<PointsOverview>>> fetchPointsOverviewRx() {
        return restApi.getPointsOverviewRx(preferences.getUserPoints(), preferences.getDeviceUuidOrThrow());
    }

    public Observable<Response<MetaDataWrapper<SimpleResponse>>> redeemVoucherRx(int centerId, int voucherId) {
        return restApi.redeemVoucherRx(preferences.getUserRedeemVoucherPath(), preferences.getDeviceUuidOrThrow(), centerId, voucherId);
    }

    public Call<MetaDataWrapper<Object>> enablePush(String receiverId, int deviceType) {
        // Forwards the receiver id and an int device type. This push call returns a Call, while
        // disablePushRx returns an Observable.
        return restApi.enablePush(preferences.getUserEnablePushPath(), preferences.getDeviceUuidOrThrow(), receiverId, deviceType);
    }

    public Observable<Response<MetaDataWrapper<Object>>> disablePushRx() {
        // Reads path and UUID from Prefs.getInstance() instead of the preferences given to the
        // constructor. If a different Prefs instance was injected, this call alone uses the
        // singleton.
        return restApi.disablePushRx(Prefs.getInstance().getUserDisablePushPath(), Prefs.getInstance().getDeviceUuidOrThrow());
    }

    public Call<MetaDataWrapper<List<Question>>> fetchQuestionnaire(int centerId) {
        return restApi.getQuestionnaire(preferences.getQuestionnairePath(), centerId);
    }

    public Observable<Response<MetaDataWrapper<QuestionnaireResult>>> submitQuestionnaireResultRx(String json) {
        // The questionnaire result arrives as a ready JSON String, so the caller does the
        // serialization.
        return restApi.setQuestionnaireResult(preferences.getQuestionnaireResultPath(), preferences.getDeviceUuidOrThrow(), json);
    }

    public Call<MetaDataWrapper<PushModel>> fetchGeoFenceOffer() {
        return restApi.getGeoFenceOffer(preferences.getGeoFencingPath(), preferences.getDeviceUuidOrThrow());
    }

    public Observable<Response<MetaDataWrapper<CouponContainer>>> getCouponDetail(@Url String endpoint, int couponId) {
        // The caller passes the full endpoint here, unlike most methods that read it from
        // preferences.
        return restApi.getCouponDetail(endpoint, couponId);
    }

    public Observable<Response<MetaDataWrapper<RedeemedCouponData>>> redeemCouponRx(String deviceId, int couponId) {
        // The device id comes from the caller rather than from getDeviceUuidOrThrow.
        return restApi.redeemCoupon(preferences.getRedeemCouponPath(), deviceId, couponId);
    }

    public Observable<Response<MetaDataWrapper<BraintreeClientToken>>> fetchBraintreeClientTokenRx(String centerId) {
        // The center id is sent as a String here, unlike the int center ids elsewhere.
        return restApi.getBraintreeClientToken(preferences.getBraintreeClientTokenPath(), centerId);
    }

    public Observable<Response<MetaDataWrapper<BraintreeOrderResponse>>> placeBraintreeOrder(@Body BraintreeOrder order) {
        return restApi.placeBraintreeOrder(preferences.getBraintreePlaceOrderPath(), order);
    }

    public Observable<Response<MetaDataWrapper<SetDataResult>>> setShopPushEnabledRx(boolean enabled) {
        // The three push toggles share setUserPushFlag and differ only in the user-data key they
        // set.
        return setUserPushFlag(enabled, "push_shop");
    }

    public Observable<Response<MetaDataWrapper<SetDataResult>>> setEventPushEnabledRx(boolean enabled) {
        return setUserPushFlag(enabled, "push_event");
    }

    public Observable<Response<MetaDataWrapper<SetDataResult>>> setOfferPushEnabledRx(boolean enabled) {
        return setUserPushFlag(enabled, "push_offer");
    }

    public Observable<Response<MetaDataWrapper<List<Shop>>>> fetchUserShopSubscriptionsRx() {
        final String endpoint = preferences.getUserShopSubscriptions();
        return restApi.getUserShopSubscriptions(endpoint, preferences.getDeviceUuidOrThrow());
    }

    public Observable<Response<MetaDataWrapper<List<Shop>>>> toggleShopSubscription(boolean isSubscribe, int shopId) {
        // isSubscribe chooses between the subscribe and unsubscribe paths; both requests carry the
        // same UUID and shop id.
        final String endpoint = isSubscribe ? preferences.getUserShopSubscribePath() : preferences.getUserShopUnsubscribePath();
        return restApi.toggleShopSubscriptions(endpoint, preferences.getDeviceUuidOrThrow(), shopId);
    }

    public Observable<Response<MetaDataWrapper<Voucher>>> addVoucherRx(int couponId) {
        final String endpoint = preferences.getVoucherAddPath();
        final String uuid = preferences.getDeviceUuidOrThrow();
        return restApi.addVoucher(endpoint, uuid, couponId);
    }

    /**
     * Removes all unknown offers for the provided offer list.
     *
     * @param offerList A list of offers to be checked.
     */
    private void removeUnknownOffers(List<? extends Offer> offerList) {
        // A null list is left alone. Removal goes through the iterator, so the list must be
        // modifiable; an unmodifiable list would throw UnsupportedOperationException at the first
        // unknown offer.
        if (offerList != null) {
            final Iterator it = offerList.iterator();
            while (it.hasNext()) {
                // Example: offers whose types are known, unknown, known leave two entries in their
                // original order.
                if (!Offer.isKnownType((Offer) it.next())) {
                    it.remove();
                }
            }
        }
    }

    private Observable<Response<MetaDataWrapper<SetDataResult>>> setUserPushFlag(boolean isEnabled, String flag) {
        final String endpoint = preferences.getUserSetDataPath();
        // Sends a one-entry map to the same user-data endpoint as saveUserDataRx. Enabled becomes
        // "1" and disabled "0", so setShopPushEnabledRx(true) sends push_shop=1 and leaves other
        // user data untouched by this request.
        final Map<String, String> prefs = new HashMap<>();
        prefs.put(flag, Integer.toString(isEnabled ? 1 : 0));
        return restApi.setUserDataRx(endpoint, preferences.getDeviceUuidOrThrow(), prefs);
    }

    /**
     * Maps data returned from API.
     * <p>
     * Removes offers of unknown types from the returned offer list.
     */
    private class OfferListMapper implements Func1<Response<MetaDataWrapper<List<Offer>>>, Response<MetaDataWrapper<List<Offer>>>> {

        /**
         * Being an inner class lets this mapper call the outer removeUnknownOffers; it holds no
         * state of its own.
         */
        @Override
        public Response<MetaDataWrapper<List<Offer>>> call(Response<MetaDataWrapper<List<Offer>>> metaDataWrapperResponse) {
            return mapOffers(metaDataWrapperResponse);
        }

        private Response<MetaDataWrapper<List<Offer>>> mapOffers(Response<MetaDataWrapper<List<Offer>>> offerOverview) {
            // A missing body or data, as on an HTTP error, skips filtering and returns the
            // Response unchanged.
            if (offerOverview.body() != null && offerOverview.body().getData() != null) {
                List<Offer> offers = offerOverview.body().getData();
                removeUnknownOffers(offers);
            }
            return offerOverview;
        }
    }

    /**
     * Maps data returned from API.
     * <p>
     * Removes offers of unknown types from the relatable offers of data implementing {@link OfferRelatable}.
     */
    private class RelatableOffersMapper<T extends OfferRelatable> implements Func1<Response<MetaDataWrapper<T>>, Response<MetaDataWrapper<T>>> {

        /**
         * T only needs getRelatableOffers, which lets one mapper serve both OfferDetailPage and
         * ShopDetail.
         */
        @Override
        public Response<MetaDataWrapper<T>> call(Response<MetaDataWrapper<T>> metaDataWrapperResponse) {
            return mapRelatableOffers(metaDataWrapperResponse);
        }

        private Response<MetaDataWrapper<T>> mapRelatableOffers(Response<MetaDataWrapper<T>> wrapper) {
            // As in OfferListMapper, a null body or data passes through. Otherwise the
            // related-offers list is filtered in place.
            if (wrapper.body() != null && wrapper.body().getData() != null) {
                final T data = wrapper.body().getData();
                removeUnknownOffers(data.getRelatableOffers());
            }
            return wrapper;
        }
    }
}
