package de.dorrito.mall.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.adapters.OfferListAdapter;
import de.dorrito.mall.data.BookmarkCache;
import de.dorrito.mall.fragments.ProfileNavigator;
import de.dorrito.mall.helpers.CenterHelper;
import de.dorrito.mall.listeners.ButtonListener;
import de.dorrito.mall.listeners.InfoListener;
import de.dorrito.mall.listeners.PromoListener;
import de.dorrito.mall.listeners.RecommendationListener;
import de.dorrito.mall.listeners.ShopListener;
import de.dorrito.mall.listeners.SliderListener;
import de.dorrito.mall.models.AbstractNewsEvent;
import de.dorrito.mall.models.Announcement;
import de.dorrito.mall.models.AnnouncementEvent;
import de.dorrito.mall.models.AnnouncementExternalLink;
import de.dorrito.mall.models.AnnouncementNews;
import de.dorrito.mall.models.AnnouncementOffer;
import de.dorrito.mall.models.AnnouncementOfferClickAndCollect;
import de.dorrito.mall.models.AnnouncementOfferCoupon;
import de.dorrito.mall.models.AnnouncementOfferShippable;
import de.dorrito.mall.models.AnnouncementWebView;
import de.dorrito.mall.models.Announcements;
import de.dorrito.mall.models.ButtonViewItem;
import de.dorrito.mall.models.FeatureTeaser;
import de.dorrito.mall.models.MetaDataWrapper;
import de.dorrito.mall.models.MostViewedOffer;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.OfferCategoryButton;
import de.dorrito.mall.models.ProfileTeaser;
import de.dorrito.mall.models.SimpleButton;
import de.dorrito.mall.models.SpecialInterestCategory;
import de.dorrito.mall.models.StartPage;
import de.dorrito.mall.models.Tinder;
import de.dorrito.mall.models.Title;
import de.dorrito.mall.models.UserActionResult;
import de.dorrito.mall.models.UserActionType;
import de.dorrito.mall.models.Voucher;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * The start page of the selected center: announcements, the offers of the week, category
 * buttons, the new, click & collect and coupon offers, the most viewed and most liked offers, the
 * news and events and the profile teaser. Its menu leads to the screens that nothing else opens.
 */
public class MainActivity extends BaseActivity implements OfferCategoryListener, ButtonListener, OfferSliderCallback, SliderListener,
        RecommendationListener, ShopListener, PromoListener, InfoListener, ProfileNavigator {
    public static final String EXTRA_POINTS_BUNDLE = "de.dorrito.Mall91.EXTRA_POINTS_BUNDLE";
    public static final String EXTRA_SWITCH_TO_VOUCHER = "de.dorrito.Mall91.SWITCH_TO_VOUCHER";
    public static final String ACTION_BIRTHDAY = "de.dorrito.Mall91.BIRTHDAY";

    private final List<ViewItem> items = new ArrayList<>();
    private int shownCenterId;
    private OfferListAdapter adapter;
    private View progress;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progress = findViewById(R.id.progress);
        errorView = findViewById(R.id.main_error);
        findViewById(R.id.main_retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadStartPage();
            }
        });
        adapter = new OfferListAdapter(this, items, this, this, this, this, this, this, this, this, this, this, true);
        final RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        if (savedInstanceState == null) {
            handleStarter(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleStarter(intent);
    }

    /**
     * What the starter hands over: points earned before, the switch to the vouchers, or the
     * birthday of a push.
     */
    private void handleStarter(Intent intent) {
        final Bundle points = intent.getBundleExtra(EXTRA_POINTS_BUNDLE);
        if (points != null) {
            onPointsReceived(UserActionType.valueOf(points.getString("de.dorrito.Mall91.EXTRA_KEY_USER_ACTION_TYPE")),
                    points.getInt("de.dorrito.Mall91.KEY_USER_POINTS"), points.getInt("de.dorrito.Mall91.KEY_CURRENT_USER_LEVEL"),
                    (Voucher) points.getParcelable("de.dorrito.Mall91.KEY_NEW_VOUCHER"),
                    (Voucher) points.getParcelable("de.dorrito.Mall91.KEY_FIRST_VOUCHER"));
        }
        if (intent.getBooleanExtra(EXTRA_SWITCH_TO_VOUCHER, false)) {
            startActivity(new Intent(this, VoucherActivity.class));
        }
        if (ACTION_BIRTHDAY.equals(intent.getAction())) {
            sendBirthday();
        }
    }

    private void sendBirthday() {
        apiRepository.sendUserActionRx(UserActionType.BIRTHDAY.name())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<MetaDataWrapper<UserActionResult>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                    }

                    @Override
                    public void onNext(Response<MetaDataWrapper<UserActionResult>> response) {
                        if (response.body() != null) {
                            BookmarkCache.onActionResult(UserActionType.BIRTHDAY, response.body(), MainActivity.this);
                        }
                    }
                });
    }

    /**
     * Another center chosen meanwhile brings its start page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shownCenterId != CenterHelper.getCenterId()) {
            loadStartPage();
        }
    }

    private void loadStartPage() {
        progress.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        final int selectedCenterId = CenterHelper.getCenterId();
        shownCenterId = selectedCenterId;
        Observable.zip(apiRepository.fetchCenterStartRx(selectedCenterId), apiRepository.fetchNewsEventListRx(selectedCenterId),
                new Func2<Response<MetaDataWrapper<StartPage>>, Response<MetaDataWrapper<List<AbstractNewsEvent>>>, List<ViewItem>>() {
                    @Override
                    public List<ViewItem> call(Response<MetaDataWrapper<StartPage>> start, Response<MetaDataWrapper<List<AbstractNewsEvent>>> newsEvents) {
                        if (!start.isSuccessful() || start.body() == null || start.body().getData() == null) {
                            throw new IllegalStateException("start page: " + start.code());
                        }
                        final List<AbstractNewsEvent> news = newsEvents.isSuccessful() && newsEvents.body() != null && newsEvents.body().getData() != null
                                ? newsEvents.body().getData() : Collections.<AbstractNewsEvent>emptyList();
                        return buildItems(start.body().getData(), news);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ViewItem>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                        progress.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.main_error_tv)).setText(R.string.error_1001_message);
                    }

                    @Override
                    public void onNext(List<ViewItem> startItems) {
                        progress.setVisibility(View.GONE);
                        items.clear();
                        items.addAll(startItems);
                        adapter.setItems(items);
                    }
                });
    }

    private List<ViewItem> buildItems(StartPage page, List<AbstractNewsEvent> newsEvents) {
        final List<ViewItem> rows = new ArrayList<>();
        if (page.getTeaserAnnouncements() != null && !page.getTeaserAnnouncements().isEmpty()) {
            rows.add(new Announcements<>(page.getTeaserAnnouncements()));
        }
        addAll(rows, page.getOffersOfTheWeek());
        rows.add(new OfferCategoryButton(getString(R.string.category_new_offers), SpecialInterestCategory.LATEST_OFFERS));
        rows.add(new OfferCategoryButton(getString(R.string.category_expiring_offers), SpecialInterestCategory.EXPIRING_OFFERS));
        rows.add(new OfferCategoryButton(getString(R.string.category_liked_offers), SpecialInterestCategory.LIKED));
        addSection(rows, R.string.title_new_offers, page.getOffersNew());
        addSection(rows, R.string.title_click_and_collect_offers, page.getOffersClickAndCollect());
        addSection(rows, R.string.title_coupon_offers, page.getOffersCoupons());
        addSection(rows, R.string.title_expiring_offers, page.getOffersExpireSoon());
        if (page.getOffersMostViewed() != null && !page.getOffersMostViewed().isEmpty()) {
            rows.add(new Title(getString(R.string.title_most_viewed_offers)));
            for (int i = 0; i < page.getOffersMostViewed().size(); i++) {
                rows.add(page.getOffersMostViewed().get(i).newInstanceWithRankingPosition(i + 1, i == 0));
            }
            rows.add(new SimpleButton(getString(R.string.more_offers), ButtonViewItem.ButtonType.MOST_VIEWED_OFFERS));
        }
        if (page.getOffersMostLiked() != null && !page.getOffersMostLiked().isEmpty()) {
            rows.add(new Title(getString(R.string.title_most_liked_offers)));
            rows.add(new Tinder(page.getOffersMostLiked()));
        }
        if (!newsEvents.isEmpty()) {
            rows.add(new Title(getString(R.string.title_news_events)));
            for (AbstractNewsEvent newsEvent : newsEvents) {
                newsEvent.setBookmarked(bookmarkRepository.isBookmarked(newsEvent));
                rows.add(newsEvent);
            }
        }
        rows.add(new ProfileTeaser());
        return rows;
    }

    private void addSection(List<ViewItem> rows, int titleRes, List<? extends Offer> offers) {
        if (offers != null && !offers.isEmpty()) {
            rows.add(new Title(getString(titleRes)));
            addAll(rows, offers);
        }
    }

    private void addAll(List<ViewItem> rows, List<? extends Offer> offers) {
        if (offers != null) {
            for (Offer offer : offers) {
                offer.setBookmarked(bookmarkRepository.isBookmarked(offer));
                rows.add(offer);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_bookmarks:
                startActivity(new Intent(this, BookmarkOverviewActivity.class));
                return true;
            case R.id.action_center_switch:
                startActivity(new Intent(this, CenterSwitchActivity.class));
                return true;
            case R.id.action_collect_points:
                startActivity(new Intent(this, CollectPointsInfoActivity.class));
                return true;
            case R.id.action_parking:
                startActivity(new Intent(this, EasyToParkActivity.class));
                return true;
            case R.id.action_licenses:
                startActivity(new Intent(this, LicensesActivity.class));
                return true;
            case R.id.action_vouchers:
                startActivity(new Intent(this, VoucherActivity.class));
                return true;
            case R.id.action_customer_card:
                openCustomerCard(findViewById(R.id.list));
                return true;
            case R.id.action_floor_maps:
                openCenterFloorMaps(CenterHelper.getCenterId(), null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onOfferCategoryClicked(int categoryType) {
        final int overviewType;
        switch (categoryType) {
            case SpecialInterestCategory.LATEST_OFFERS:
                overviewType = 2;
                break;
            case SpecialInterestCategory.EXPIRING_OFFERS:
                overviewType = 3;
                break;
            case SpecialInterestCategory.APP_EXCLUSIVE:
                overviewType = 4;
                break;
            case SpecialInterestCategory.CUSTOMER_CARD:
                overviewType = 6;
                break;
            default:
                overviewType = 8;
                break;
        }
        startActivity(MoreOffersOverviewActivity.createIntent(this, overviewType, CenterHelper.getCenterId(), getString(R.string.title_offers)));
    }

    @Override
    public void onButtonClicked(ButtonViewItem button) {
        if (button.getButtonType() == ButtonViewItem.ButtonType.MOST_VIEWED_OFFERS) {
            onOfferCategoryClicked(SpecialInterestCategory.LATEST_OFFERS);
        }
    }

    @Override
    public void onAnnouncementClicked(Announcement announcement) {
        if (announcement instanceof AnnouncementNews) {
            startNewsEvent(AbstractNewsEvent.TYPE_NEWS, ((AnnouncementNews) announcement).getAssetId());
        } else if (announcement instanceof AnnouncementEvent) {
            startNewsEvent(AbstractNewsEvent.TYPE_EVENT, ((AnnouncementEvent) announcement).getAssetId());
        } else if (announcement instanceof AnnouncementOffer) {
            openOfferDetail(null, announcement.getImage(), ((AnnouncementOffer) announcement).getAssetId());
        } else if (announcement instanceof AnnouncementOfferCoupon) {
            openCoupon(null, announcement.getImage(), ((AnnouncementOfferCoupon) announcement).getAssetId());
        } else if (announcement instanceof AnnouncementOfferClickAndCollect) {
            openOfferDetailWithOptions(null, announcement.getImage(), ((AnnouncementOfferClickAndCollect) announcement).getAssetId(), true, true);
        } else if (announcement instanceof AnnouncementOfferShippable) {
            openOfferDetailWithOptions(null, announcement.getImage(), ((AnnouncementOfferShippable) announcement).getAssetId(), true, false);
        } else if (announcement instanceof AnnouncementExternalLink) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((AnnouncementExternalLink) announcement).getUrl())));
        } else if (announcement instanceof AnnouncementWebView) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((AnnouncementWebView) announcement).getUrl())));
        }
    }

    private void startNewsEvent(String type, int id) {
        final Intent intent = new Intent(this, NewsEventsDetailActivity.class);
        intent.putExtra("de.dorrito.mall.NEWS_EVENT_ID", id);
        intent.putExtra("de.dorrito.mall.NEWS_EVENT_TYPE", type);
        intent.putExtra("de.dorrito.mall.CENTER_ID", CenterHelper.getCenterId());
        startActivity(intent);
    }

    @Override
    public void onMoreRecommendations() {
        onOfferCategoryClicked(SpecialInterestCategory.LIKED);
    }

    @Override
    public void onShopClicked(int shopId, String shopName) {
        startActivity(MoreOffersOverviewActivity.createIntent(this, 0, shopId, shopName));
    }

    @Override
    public void onPromoClicked(FeatureTeaser promo) {
        openCustomerCard(findViewById(R.id.list));
    }

    @Override
    public void onInfoClicked() {
        openCenterFloorMaps(CenterHelper.getCenterId(), null);
    }

    @Override
    public void openProfile() {
        startActivity(new Intent(this, ProfileActivity.class));
    }
}
