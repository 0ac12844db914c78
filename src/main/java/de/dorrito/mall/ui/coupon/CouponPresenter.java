/*
 * Drives a coupon offer screen. loadOfferDetail joins an offer-detail request with either the
 * bookmark stream or the center list, pairs that with the local redeemed flag to pick a status,
 * and hands a CouponDetail and an optional Shop to the view on the main thread. redeemCoupon
 * chains a coupon-detail fetch, a server redeem call and a local database write, then caches the
 * coupon id. attachView must run before either load method, because it creates the
 * CompositeSubscription they add to and starts the bookmark and coupon change listeners.
 * detachView nulls the view and cancels them all, which is why every callback checks the view for
 * null.
 */
package de.dorrito.mall.ui.coupon;

import android.content.Context;
import android.text.TextUtils;

import de.dorrito.mall.R;
import de.dorrito.mall.data.BookmarkCache;
import de.dorrito.mall.repository.BookmarkRepository;
import de.dorrito.mall.repository.CouponRepository;
import de.dorrito.mall.greendao.LocalCoupon;
import de.dorrito.mall.helpers.CenterHelper;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.helpers.teasers.TeasableBookmarkMapper;
import de.dorrito.mall.models.BookmarkChange;
import de.dorrito.mall.models.Center;
import de.dorrito.mall.models.Coupon;
import de.dorrito.mall.models.CouponChange;
import de.dorrito.mall.models.CouponContainer;
import de.dorrito.mall.models.CouponDetail;
import de.dorrito.mall.models.MetaDataWrapper;
import de.dorrito.mall.models.OfferDetail;
import de.dorrito.mall.models.OfferDetailPage;
import de.dorrito.mall.models.RedeemedCouponData;
import de.dorrito.mall.models.Shop;
import de.dorrito.mall.rest.EceApiRepository;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.ZoneId;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class CouponPresenter implements CouponContract.Presenter {

    /**
     * Status codes are passed into CouponDetail and compared in the subscribers. loadOfferDetail
     * sets the status while zipping, and it is read when the page is shown.
     */
    private static final int STATUS_OK = 0;
    private static final int STATUS_ERROR = 1;
    private static final int STATUS_REDEEMED = 2;
    private static final int STATUS_EXPIRED = 3;

    /**
     * This is reset to OK at the start of each loadOfferDetail, so a redeemed or expired value
     * from an earlier load is not carried over.
     */
    private int status = STATUS_OK;

    private EceApiRepository repository;

    private CouponRepository couponStore;

    private final BookmarkRepository bookmarkStore;

    private BookmarkCache bookmarkCache;

    private Context context;

    private CouponContract.View view;
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * This is set only when an offer page reaches the subscriber. Until then it is null, which
     * makes toggleLike and coupon-change updates do nothing.
     */
    private OfferDetail offerDetail;
    private int offerId;
    private int centerId;
    private boolean fromDeepLink;
    private boolean differentCenter;
    /**
     * Only the deep-link or different-center branch assigns this, from the first list entry whose
     * id equals the offer's center id. It is never cleared, so a failed lookup keeps any earlier
     * value.
     */
    private Center center;
    /**
     * redeemCoupon sets this from the coupon-detail response; later steps of the same chain read
     * its id and image.
     */
    private Coupon coupon;

    private rx.Observable<BookmarkChange> bookmarkChanges;

    CouponPresenter(EceApiRepository repository, CouponRepository couponStore, BookmarkCache bookmarkCache, BookmarkRepository bookmarkStore, Context context) {
        this.repository = repository;
        this.couponStore = couponStore;
        this.bookmarkStore = bookmarkStore;
        this.bookmarkCache = bookmarkCache;
        this.context = context;
    }

    @Override
    public void attachView(CouponContract.View view) {
        this.view = view;
        // A new CompositeSubscription is created on each attach because one unsubscribed in
        // detachView would immediately cancel anything added to it later.
        this.subscriptions = new rx.subscriptions.CompositeSubscription();

        this.bookmarkChanges = bookmarkStore.bookmarkChanges();
        this.subscriptions.add(observeBookmarkChanges());
        this.subscriptions.add(observeCouponChanges());
    }

    @Override
    public void detachView() {
        this.view = null;

        // This guards a detach that was not preceded by an attach.
        if (null != subscriptions) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void loadOfferDetail(int offerId, int centerId, boolean fromDeepLink) {
        if (null != view)
            view.showLoading();

        status = STATUS_OK;
        this.offerId = offerId;
        this.centerId = centerId;
        // differentCenter is true only for a deep link whose center differs from CenterHelper's
        // current one. For example, a deep link to center 7 while the current center is 3 gives
        // true; the same ids with fromDeepLink false give false.
        this.differentCenter = fromDeepLink && CenterHelper.getCenterId() != centerId;
        this.fromDeepLink = fromDeepLink;

        Prefs prefs = Prefs.getInstance();

        String offerDetailEndPoint = prefs.getOfferDetailPath();
        rx.Observable<Response<MetaDataWrapper<OfferDetailPage>>> offerDetailRequest = repository.fetchOfferDetailRx(offerId, centerId);

        String centerListEndPoint = prefs.getCenterListEndpointPath();
        // Only the deep-link or different-center branch below consumes the center list. The
        // default branch instead combines the detail with the bookmark stream and unwraps it
        // through createOfferDetailMapper.
        rx.Observable<Response<MetaDataWrapper<List<Center>>>> centerListRequest = repository.fetchCenterListRx();

        //merge the results of the center and offerDetail request to check, if the offer belongs to the default center
        rx.Observable centerRequest = !this.fromDeepLink && !differentCenter ?
                rx.Observable.combineLatest(offerDetailRequest, bookmarkStore.observeBookmarks(), new TeasableBookmarkMapper(bookmarkStore))
                        .map(createOfferDetailMapper()) :
                rx.Observable.combineLatest(offerDetailRequest, centerListRequest, new Func2<Response<MetaDataWrapper<OfferDetailPage>>, Response<MetaDataWrapper<List<Center>>>, OfferDetailPage>() {
                    // A missing detail body or data throws, which ends the stream in the
                    // subscriber's onError. A failed or empty center list is tolerated: the page
                    // is still returned and center is left as it was.
                    @Override
                    public OfferDetailPage call(Response<MetaDataWrapper<OfferDetailPage>> detailPageResponse, Response<MetaDataWrapper<List<Center>>> centerListResponse) {

                        if (null == detailPageResponse.body() || null == detailPageResponse.body().getData())
                            throw new RuntimeException("CouponDetailPage could not be loaded");
                        OfferDetailPage detailPage = detailPageResponse.body().getData();

                        OfferDetail offerDetail = detailPage.getOfferDetail();
                        //look up the center the offer belongs to
                        if (centerListResponse.isSuccessful() && null != centerListResponse.body()) {

                            // This is a linear search that stops at the first center whose id
                            // matches the offer's center id.
                            for (Center center : centerListResponse.body().getData()) {
                                if (offerDetail.getCenterId() == center.getId()) {
                                    CouponPresenter.this.center = center;
                                    break;
                                }
                            }
                        }

                        return detailPage;
                    }
                });

        // This is the local redeemed flag for this offer and center, read from couponStore.
        rx.Observable<Boolean> redeemedRequest = couponStore.isRedeemed(offerId, centerId);

        // zip emits only after both the page and the redeemed flag have arrived, pairing them in
        // order, so the page is never shown without a status.
        this.subscriptions.add(rx.Observable.zip(centerRequest, redeemedRequest, new Func2<OfferDetailPage, Boolean, OfferDetailPage>() {
            @Override
            public OfferDetailPage call(OfferDetailPage detailPage, Boolean isRedeemed) {

                OfferDetail offerDetail = detailPage.getOfferDetail();
                int availability = offerDetail.getAvailability();

                // Precedence works like this. If redeemed, the status is REDEEMED whatever the
                // availability. If not redeemed, availability 0 gives ERROR and availability 3
                // gives OK. An end date before today then overrides any of these with EXPIRED.
                if (isRedeemed) {
                    status = STATUS_REDEEMED;
                } else {
                    status = availability > 0 ? STATUS_OK : STATUS_ERROR;
                }

                //check endDate of the detail, it can be null
                if (null != offerDetail.getEndDate() &&
                        org.threeten.bp.LocalDate.now().isAfter(org.threeten.bp.Instant.ofEpochMilli(offerDetail.getEndDate().getTime()).atZone(ZoneId.systemDefault()).toLocalDate())) {

                    // The end date is converted to a local date in the device zone and compared by
                    // day. An offer ending today stays valid, while one that ended yesterday
                    // becomes EXPIRED.
                    status = STATUS_EXPIRED;
                }

                return detailPage;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createOfferDetailObserver()));
    }

    @Override
    public void toggleLike() {

        // Before the first page has loaded, offerDetail is null and the toggle does nothing.
        if (null != offerDetail) {
            boolean liked = bookmarkCache.isOfferLiked(offerDetail.getId());

            // likesValue is the count after the toggle. The server count excludes the local like,
            // so with 10 likes: liked shows 11 and unlikes to 10; not liked shows 10 and
            // likes to 11.
            int likesValue = liked ? offerDetail.getLikes() : offerDetail.getLikes() + 1;

            if (null != view) {
                view.toggleLike(!liked, likesValue, offerDetail);
            }
        }
    }

    @Override
    public void redeemCoupon(int couponId) {
        //give feedback to the user
        if (null != view)
            view.showRedeemProgress(true);

        // Prefs supplies the coupon-detail path here and the device UUID for the redeem call
        // below.
        final Prefs prefs = Prefs.getInstance();
        String couponDetailEndpoint = prefs.getCouponDetailPath();
        rx.Observable<Response<MetaDataWrapper<CouponContainer>>> couponContainer = repository.getCouponDetail(couponDetailEndpoint, couponId);
        // Three steps run in order: fetch the coupon detail, redeem it on the server, then write
        // it locally. An error at any step skips the rest and goes to onError.
        subscriptions.add(couponContainer.flatMap(new Func1<Response<MetaDataWrapper<CouponContainer>>, rx.Observable<Response<MetaDataWrapper<RedeemedCouponData>>>>() {

            @Override
            public rx.Observable<Response<MetaDataWrapper<RedeemedCouponData>>> call(Response<MetaDataWrapper<CouponContainer>> couponResponse) {


                rx.Observable<Response<MetaDataWrapper<RedeemedCouponData>>> couponCreation;

                // An unsuccessful response or one without a coupon becomes NoCouponException.
                // onError reports this as a generic redeem error.
                if (!couponResponse.isSuccessful() || couponResponse.body().getData().getCoupon() == null) {
                    couponCreation = rx.Observable.error(new NoCouponException());
                } else {
                    // The coupon is stored in the field so the next flatMap and onCouponCreated
                    // can use its id and image.
                    coupon = couponResponse.body().getData().getCoupon();
                    couponCreation = repository.redeemCouponRx(prefs.getDeviceUuidOrThrow(), coupon.getId());
                }

                return couponCreation;
            }

        }).flatMap(new Func1<Response<MetaDataWrapper<RedeemedCouponData>>, rx.Observable<LocalCoupon>>() {
            @Override
            public rx.Observable<LocalCoupon> call(Response<MetaDataWrapper<RedeemedCouponData>> redeemedCoupon) {

                MetaDataWrapper<RedeemedCouponData> response = redeemedCoupon.body();

                rx.Observable<LocalCoupon> observableCoupon;
                // This counts as a failure if the HTTP call failed, the body is missing, or the
                // status equals "ERROR" in any letter case.
                if (!redeemedCoupon.isSuccessful() || response == null || "ERROR".equalsIgnoreCase(response.getStatus())) {

                    // Response code 4100 still records the redemption in couponStore and caches
                    // the coupon id. It then signals AlreadyRedeemedException, so the view shows
                    // the redeemed info layer plus an already-redeemed error.
                    if (response != null && 4100 == response.getCode()) {
                        couponStore.insertRedeemedCoupon(coupon.getId(), offerId, centerId);
                        bookmarkCache.saveCouponId(offerId, coupon.getId());

                        observableCoupon = rx.Observable.error(new AlreadyRedeemedException());
                    } else {
                        observableCoupon = rx.Observable.error(new RuntimeException("redeem coupon failed"));
                    }

                } else {
                    //save to database
                    observableCoupon = couponStore.redeemCoupon(response.getData().getCouponId(), offerId, centerId);
                }

                return observableCoupon;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LocalCoupon>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {

                // With no view attached, errors are dropped without being logged.
                if (null == view)
                    return;

                view.showRedeemProgress(false);

                if (throwable instanceof AlreadyRedeemedException) {
                    view.showRedeemedInfo();
                    view.showAlreadyRedeemedError();
                } else {
                    view.showRedeemError();
                }
            }

            @Override
            public void onNext(LocalCoupon localCoupon) {
                onCouponCreated(localCoupon);
            }

            // The progress indicator is hidden first. A null local coupon is only logged.
            // Otherwise a coupon with an image is displayed, and one without an image gets a plain
            // success message.
            void onCouponCreated(LocalCoupon localCoupon) {
                if (null != view) {
                    view.showRedeemProgress(false);

                    if (null == localCoupon) {
                        timber.log.Timber.e(new RuntimeException("coupon could not be created in the local database"));
                    } else if (null != coupon) {
                        if (!TextUtils.isEmpty(coupon.getImage())) {
                            view.showCoupon(coupon);
                        } else {
                            view.showRedeemSuccess();
                        }
                    }
                }
                // The cache update runs even when the view has detached, so the coupon id is kept
                // for the next load.
                if (null != localCoupon)
                    bookmarkCache.saveCouponId(localCoupon.getOfferId(), localCoupon.getCouponId());
            }
        }));
    }

    @Override
    public Center getCenter() {
        return this.center;
    }

    /**
     * This subscriber receives loadOfferDetail's result. It stores offerDetail before building the
     * view items, so toggleLike and coupon changes can use it. On error it shows the loading error
     * and logs.
     */
    private Subscriber<OfferDetailPage> createOfferDetailObserver() {
        return new Subscriber<OfferDetailPage>() {
            void showOfferDetail(OfferDetailPage detailPage) {
                offerDetail = detailPage.getOfferDetail();
                if (null != view) {
                    view.showImage(offerDetail.getImageUrl());

                    // If the coupon has been redeemed show an info layer to the user
                    if (STATUS_REDEEMED == status) {
                        view.showRedeemedInfo();
                    }

                    // The list always starts with a CouponDetail holding the cached coupon id and
                    // the computed status. The shop is appended only when the offer belongs to the
                    // current center.
                    List<ViewItem> viewItems = new ArrayList<>();

                    int couponId = bookmarkCache.getCouponId(offerDetail.getId());
                    viewItems.add(new CouponDetail(offerDetail, couponId, status));

                    final Shop shop = detailPage.getShop();
                    if (!differentCenter && null != shop) {
                        viewItems.add(shop);
                    }

                    view.showItems(viewItems);

                    boolean liked = bookmarkCache.isOfferLiked(offerDetail.getId());
                    // Same rule as toggleLike: a local like adds one to the server count.
                    int likesValue = liked ? offerDetail.getLikes() + 1 : offerDetail.getLikes();
                    view.showLikes(liked, likesValue, !differentCenter);

                    // For a different center, the message names the center if the list lookup
                    // found it, and uses a generic text otherwise.
                    if (differentCenter) {
                        view.onDifferentCenter();
                        if (center != null) {
                            view.showMessage(String.format(context.getString(R.string.notification_deeplink_different_center_offer), center.getTitle()), android.R.string.ok);
                        } else {
                            view.showMessage(context.getString(R.string.notification_deeplink_different_center_unknown_offer), android.R.string.ok);
                        }
                    }

                    // The coming-soon view is shown only for deep-link or different-center loads
                    // with a known center whose state id is 90.
                    if ((differentCenter || fromDeepLink) && null != center && 90 == center.getStateId()) {
                        view.showComingSoon(center.getId());
                    }

                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (null != view)
                    view.showLoadingError();
                timber.log.Timber.e(throwable);
            }

            @Override
            public void onNext(OfferDetailPage detailPage) {
                showOfferDetail(detailPage);
            }
        };
    }

    /**
     * Each bookmark change is forwarded to the view while it is attached. An error is logged and
     * ends this subscription.
     */
    private Subscription observeBookmarkChanges() {
        return bookmarkChanges
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BookmarkChange>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        timber.log.Timber.e(throwable);
                    }

                    @Override
                    public void onNext(BookmarkChange bookmarkChange) {
                        onBookmarkChanged(bookmarkChange);
                    }

                    void onBookmarkChanged(BookmarkChange bookmarkChange) {
                        if (null != view) {
                            view.onBookmarkChanged(bookmarkChange);
                        }
                    }
                });
    }

    /**
     * On each coupon change, the CouponDetail for the loaded offer is rebuilt with status REDEEMED
     * or OK only. This replaces any ERROR or EXPIRED status computed at load.
     */
    private Subscription observeCouponChanges() {
        return couponStore.getCouponChanges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CouponChange>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        timber.log.Timber.e(throwable);
                    }

                    @Override
                    public void onNext(CouponChange couponChange) {
                        onCouponChanged(couponChange);
                    }

                    void onCouponChanged(CouponChange couponChange) {
                        if (null != view && null != offerDetail) {
                            int couponId = bookmarkCache.getCouponId(offerDetail.getId());
                            view.updateCouponDetail(new CouponDetail(offerDetail, couponId,
                                    couponChange.isRedeemed() ? STATUS_REDEEMED : STATUS_OK));
                        }
                    }
                });
    }

    /**
     * This mapper is used only on the default branch. An unsuccessful or bodiless response throws,
     * which reaches the offer-detail subscriber's onError.
     */
    private Func1<Response<MetaDataWrapper<OfferDetailPage>>, OfferDetailPage> createOfferDetailMapper() {
        return new Func1<Response<MetaDataWrapper<OfferDetailPage>>, OfferDetailPage>() {
            @Override
            public OfferDetailPage call(Response<MetaDataWrapper<OfferDetailPage>> response) {
                return extractOfferDetailPage(response);
            }

            OfferDetailPage extractOfferDetailPage(Response<MetaDataWrapper<OfferDetailPage>> response) {
                if (!response.isSuccessful() || null == response.body()) {
                    throw new RuntimeException("Could not load OfferDetailPage");
                }

                return response.body().getData();
            }
        };
    }


    /**
     * This is a checked exception that is only ever wrapped by Observable.error. It reaches
     * onError as something other than AlreadyRedeemedException.
     */
    private static class NoCouponException extends Exception {
    }

    /**
     * onError tells this apart from all other failures to show the already-redeemed messages.
     */
    private class AlreadyRedeemedException extends RuntimeException {
    }
}
