package de.dorrito.mall.data;

import de.dorrito.mall.activities.PointsListener;
import de.dorrito.mall.models.MetaDataWrapper;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.OfferRatings;
import de.dorrito.mall.models.User;
import de.dorrito.mall.models.UserActionResult;
import de.dorrito.mall.models.UserActionType;
import de.dorrito.mall.models.UserData;
import de.dorrito.mall.rest.EceApiRepository;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The user's state as the app holds it between backend calls: the user's data, how the user
 * rated each offer, the actions still on their way, and the coupons redeemed per offer.
 */
public class BookmarkCache {
    /** The like states that sendOfferAction takes. */
    public static final int LIKE = 0;
    public static final int UNLIKE = 1;
    public static final int RESET = 2;

    /** The user's rating of an offer. */
    public static final int RATING_NONE = 0;
    public static final int RATING_LIKED = 1;
    public static final int RATING_DISLIKED = -1;

    private final EceApiRepository apiRepository;
    private final Map<Integer, Integer> offerRatings = new HashMap<>();
    private final Set<Integer> pendingOffers = new HashSet<>();
    private final Map<Integer, Integer> couponIds = new HashMap<>();
    private UserData userData;
    private boolean initialized;

    public BookmarkCache(EceApiRepository apiRepository) {
        this.apiRepository = apiRepository;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Loads the user's data and offer ratings from the backend.
     */
    public void initialize() {
        initialized = true;
        loadUserData();
        apiRepository.fetchUserOfferRatingsRx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<MetaDataWrapper<OfferRatings>>>() {
                    @Override
                    public void call(Response<MetaDataWrapper<OfferRatings>> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            for (Map.Entry<Integer, Integer> rating : response.body().getData().getRatings().entrySet()) {
                                if (!pendingOffers.contains(rating.getKey())) {
                                    offerRatings.put(rating.getKey(), rating.getValue());
                                }
                            }
                        }
                    }
                }, logError());
    }

    /**
     * Drops the user's data and loads it again.
     */
    public void invalidate() {
        userData = null;
        loadUserData();
    }

    public UserData getUserData() {
        return userData;
    }

    public User getUser() {
        return userData != null ? userData.getUser() : null;
    }

    public boolean isOfferPending(int offerId) {
        return pendingOffers.contains(offerId);
    }

    public boolean isOfferLiked(int offerId) {
        return getBookmarkCount(offerId) == RATING_LIKED;
    }

    /**
     * The user's rating of an offer, RATING_NONE when the user has not rated it.
     */
    public int getBookmarkCount(int offerId) {
        final Integer rating = offerRatings.get(offerId);
        return rating != null ? rating : RATING_NONE;
    }

    /**
     * Rates the offer at the backend: LIKE likes it, UNLIKE dislikes it, RESET takes the rating
     * back. While an action for the offer is on its way nothing is sent. A like is reported as a
     * user action, and the points it earns go to the listener.
     */
    public void sendOfferAction(final Offer offer, int likeState, final PointsListener listener) {
        final int offerId = offer.getId();
        if (pendingOffers.contains(offerId)) {
            return;
        }
        final int previousRating = getBookmarkCount(offerId);
        final int rating = likeState == LIKE ? RATING_LIKED : likeState == UNLIKE ? RATING_DISLIKED : RATING_NONE;
        pendingOffers.add(offerId);
        offerRatings.put(offerId, rating);

        Observable<Response<MetaDataWrapper<UserActionResult>>> action = apiRepository.rateOfferRx(offerId, String.valueOf(rating))
                .flatMap(new Func1<Response<MetaDataWrapper<Object>>, Observable<Response<MetaDataWrapper<UserActionResult>>>>() {
                    @Override
                    public Observable<Response<MetaDataWrapper<UserActionResult>>> call(Response<MetaDataWrapper<Object>> response) {
                        if (!response.isSuccessful()) {
                            return Observable.error(new IllegalStateException("rating failed: " + response.code()));
                        }
                        return rating == RATING_LIKED ? apiRepository.sendUserActionRx(UserActionType.LIKE_OFFER.name())
                                : Observable.<Response<MetaDataWrapper<UserActionResult>>>just(null);
                    }
                });
        action.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<MetaDataWrapper<UserActionResult>>>() {
                    @Override
                    public void call(Response<MetaDataWrapper<UserActionResult>> response) {
                        pendingOffers.remove(offerId);
                        if (response != null && response.body() != null) {
                            onActionResult(UserActionType.LIKE_OFFER, response.body(), listener);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable);
                        pendingOffers.remove(offerId);
                        offerRatings.put(offerId, previousRating);
                    }
                });
    }

    public boolean hasCoupon(int offerId) {
        return couponIds.containsKey(offerId);
    }

    /**
     * The id of the coupon redeemed for the offer, 0 when none is.
     */
    public int getCouponId(int offerId) {
        final Integer couponId = couponIds.get(offerId);
        return couponId != null ? couponId : 0;
    }

    public void saveCouponId(int offerId, int couponId) {
        couponIds.put(offerId, couponId);
    }

    /**
     * Hands the points of a user action to the listener, or tells it that the action brought none
     * (code 1000).
     */
    public static void onActionResult(UserActionType type, MetaDataWrapper<UserActionResult> response, PointsListener listener) {
        final UserActionResult result = response.getData();
        if (result != null && result.getUserAction() != null && result.getUserAction().getPoints() > 0) {
            listener.onPointsReceived(type, result.getUserAction().getPoints(),
                    result.getPoints().getLevel(), result.getNewVoucher(), result.getFirstVoucher());
        } else if (1000 == response.getCode()) {
            listener.showActionResult(type, false);
        }
    }

    private void loadUserData() {
        apiRepository.fetchUserDataRx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<MetaDataWrapper<UserData>>>() {
                    @Override
                    public void call(Response<MetaDataWrapper<UserData>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            userData = response.body().getData();
                        }
                    }
                }, logError());
    }

    private static Action1<Throwable> logError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Timber.e(throwable);
            }
        };
    }
}
