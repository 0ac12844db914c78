/*
 * Declares the backend calls as a Retrofit interface. Every method takes its endpoint as a @Url
 * argument, and the other arguments become query parameters, form fields or a JSON body. Most
 * answers arrive in the MetaDataWrapper envelope. Call methods are run by the caller with execute
 * or enqueue. Rx methods wrap the Response, so a non-2xx status reaches onNext while network
 * failures reach onError; PageSubscriber handles both paths.
 */
package de.dorrito.mall.rest;

import de.dorrito.mall.models.AbstractNewsEvent;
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

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The backend's REST calls. Each endpoint path comes from the remote config (Prefs) and is passed
 * in as the URL, relative to the API base URL.
 */
public interface EceRestApi {

    /**
     * The Call and Rx forms both load the user with points for a device id; the Call form suits
     * code that must block, the Rx form suits screens.
     */
    @GET
    Call<MetaDataWrapper<UserData>> getUserData(@Url String url, @Query("device_id") String deviceId);

    @GET
    Observable<Response<MetaDataWrapper<UserData>>> getUserDataRx(@Url String url, @Query("device_id") String deviceId);

    /**
     * The page name is sent as the "page" query and the answer is that center page's HTML content.
     */
    @GET
    Call<MetaDataWrapper<HtmlContent>> getCenterPage(@Url String url, @Query("center_id") int centerId, @Query("page") String pageName);

    @GET
    Observable<Response<MetaDataWrapper<List<Center>>>> getCenterListRx(@Url String url);

    @GET
    Observable<Response<MetaDataWrapper<StartPage>>> getCenterStartRx(@Url String url, @Query("center_id") int centerId);

    /**
     * Each map entry becomes one query parameter, so filters can be combined without new methods;
     * an empty map adds none.
     */
    @GET
    Observable<Response<MetaDataWrapper<List<Offer>>>> getOfferListRx(@Url String url, @QueryMap Map<String, String> options);

    @GET
    Observable<Response<MetaDataWrapper<List<Offer>>>> getOffersLikedByUserRx(@Url String url, @Query("device_id") String deviceId);

    @GET
    Observable<Response<MetaDataWrapper<OfferRatings>>> getUserOfferRatingsRx(@Url String url, @Query("device_id") String deviceId);

    /**
     * The rating goes as a string form field next to the device and offer ids; the answer's data
     * is read as an untyped Object.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<MetaDataWrapper<Object>>> rateOfferRx(@Url String url, @Field("device_id") String deviceId, @Field("offer_id") int offerId, @Field("rating") String ratedStars);

    @GET
    Observable<Response<MetaDataWrapper<OfferDetailPage>>> getOfferDetailRx(@Url String url, @Query("offer_id") int offerId, @Query("center_id") int centerId);

    @GET
    Observable<Response<MetaDataWrapper<ShopDetail>>> getShopDetailRx(@Url String url, @Query("shop_id") int shopId);

    /**
     * Gson reads the shop groups into a TreeMap, so the groups come back ordered by their key
     * strings; the Rx form below returns one flat list.
     */
    @GET
    Call<MetaDataWrapper<TreeMap<String, List<Shop>>>> getShopList(@Url String url, @Query("center") String center, @Query("group_id") int groupId);

    @GET
    Observable<Response<MetaDataWrapper<List<Shop>>>> getShopListRx(@Url String url, @Query("group_id") int groupId);

    @GET
    Observable<Response<MetaDataWrapper<AbstractNewsEvent>>> getNewsEventDetailRx(@Url String url, @Query("id") int newsEventId, @Query("center_id") int centerId);

    @GET
    Observable<Response<MetaDataWrapper<List<AbstractNewsEvent>>>> getNewsEventListRx(@Url String url, @Query("center_id") int centerId);

    @GET
    Call<MetaDataWrapper<List<InterestCategory>>> getCategories(@Url String url, @Query("center_id") int centerId);

    @GET
    Observable<Response<MetaDataWrapper<List<InterestCategory>>>> getCategoriesRx(@Url String url, @Query("center_id") int centerId);

    /**
     * All category ids travel in one string field, so the caller chooses how they are joined.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<MetaDataWrapper<Object>>> setCategories(@Url String url, @Field("device_id") String deviceId, @Field("category_ids") String categoryIds);

    /**
     * The action field takes the action's name as a string; the answer carries the earned points
     * and any voucher.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<MetaDataWrapper<UserActionResult>>> sendUserActionRx(@Url String url, @Field("device_id") String deviceId, @Field("action") String action);

    /**
     * All favorite center ids go as a single string field, in the same way as the category ids.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<MetaDataWrapper<FavoriteCenterResponse>>> setFavoriteCenterRx(@Url String url, @Field("device_id") String deviceId, @Field("center_ids") String favoriteCenterIds);

    @FormUrlEncoded
    @POST
    Observable<Response<MetaDataWrapper<SetCenterResponse>>> setSelectedCenterRx(@Url String url, @Field("device_id") String deviceId, @Field("center_id") int centerId);

    /**
     * These two answers skip the MetaDataWrapper envelope. The customer card call emits the body
     * alone, so an HTTP error reaches onError, as PageSubscriber.forData expects.
     */
    @GET
    Observable<Response<CenterConfig>> loadCenterConfigRx(@Url String url);

    @GET
    Observable<CustomerCardConfig> loadCustomerCardConfig(@Url String url);

    @GET
    Call<MetaDataWrapper<List<CenterFloor>>> getCenterFloors(@Url String url, @Query("center_id") int centerId);

    @GET
    Observable<Response<MetaDataWrapper<List<Voucher>>>> getVoucherList(@Url String url, @Query("center_id") int centerId);

    /**
     * Each map entry becomes its own form field next to device_id; the answer returns the user as
     * stored.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<MetaDataWrapper<SetDataResult>>> setUserDataRx(@Url String url, @Field("device_id") String deviceId, @FieldMap Map<String, String> userData);

    @GET
    Observable<Response<MetaDataWrapper<PointsOverview>>> getPointsOverviewRx(@Url String url, @Query("device_id") String deviceId);

    @FormUrlEncoded
    @POST
    Observable<Response<MetaDataWrapper<SimpleResponse>>> redeemVoucherRx(@Url String url, @Field("device_id") String deviceId, @Field("center_id") int centerId, @Field("voucher_id") int voucherId);

    /**
     * enablePush registers the receiver id and device type as a Call; disablePushRx needs only the
     * device id.
     */
    @FormUrlEncoded
    @POST
    Call<MetaDataWrapper<Object>> enablePush(@Url String url, @Field("device_id") String deviceId, @Field("receiver_id") String receiverId, @Field("device_type") int deviceType);

    @FormUrlEncoded
    @POST
    Observable<Response<MetaDataWrapper<Object>>> disablePushRx(@Url String url, @Field("device_id") String deviceId);

    @GET
    Call<MetaDataWrapper<List<Question>>> getQuestionnaire(@Url String url, @Query("center_id") int centerId);

    /**
     * The questionnaire result travels as one JSON string in the "result" field.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<MetaDataWrapper<QuestionnaireResult>>> setQuestionnaireResult(@Url String url, @Field("device_id") String deviceId, @Field("result") String json);

    /**
     * Gson builds the PushModel from the "t", "i", "message" and "collapse_key" fields, not
     * through its Bundle constructor; the geofence service runs this call synchronously.
     */
    @GET
    Call<MetaDataWrapper<PushModel>> getGeoFenceOffer(@Url String url, @Query("device_id") String deviceId);

    @GET
    Observable<Response<MetaDataWrapper<CouponContainer>>> getCouponDetail(@Url String url, @Query("coupon_id") int couponId);

    @FormUrlEncoded
    @POST
    Observable<Response<MetaDataWrapper<RedeemedCouponData>>> redeemCoupon(@Url String url, @Field("device_id") String deviceId, @Field("coupon_id") int couponId);

    /**
     * Here the center id is a string query, while the other calls send it as an int.
     */
    @GET
    Observable<Response<MetaDataWrapper<BraintreeClientToken>>> getBraintreeClientToken(@Url String url, @Query("center_id") String centerId);

    /**
     * This call is not form encoded: the order object is sent as the request body through the
     * converter.
     */
    @POST
    Observable<Response<MetaDataWrapper<BraintreeOrderResponse>>> placeBraintreeOrder(@Url String url, @Body BraintreeOrder order);

    @GET
    Observable<Response<MetaDataWrapper<List<Shop>>>> getUserShopSubscriptions(@Url String url, @Query("device_id") String deviceId);

    /**
     * The call sends one shop id with the device id and answers a list of shops.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<MetaDataWrapper<List<Shop>>>> toggleShopSubscriptions(@Url String url, @Field("device_id") String deviceId, @Field("shop_id") int shopId);

    /**
     * The call takes a coupon id and answers one Voucher.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<MetaDataWrapper<Voucher>>> addVoucher(@Url String url, @Field("device_id") String deviceId, @Field("coupon_id") int couponId);
}
