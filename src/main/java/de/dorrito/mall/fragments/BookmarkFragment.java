/*
 * Shows the user's bookmarks in a grid, with offers under one title, news and events under
 * another, and an empty-state row when there are none. loadBookmarks filters, maps and sorts the
 * repository's bookmark list away from the main thread, then rebuilds items, offers and newsEvents
 * from it. The bookmark-change and coupon-change subscriptions then edit those same lists in place
 * on the main thread and tell the adapter which rows changed. The bookmark-change handler reads
 * offers and newsEvents, which exist only after a first load has delivered its list.
 */
package de.dorrito.mall.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.adapters.ContentAdapter;
import de.dorrito.mall.helpers.AnalyticsTracker;
import de.dorrito.mall.helpers.OfferLabelHelper;
import de.dorrito.mall.teasers.BookmarkMapOperator;
import de.dorrito.mall.teasers.CouponOfferFilter;
import de.dorrito.mall.teasers.CouponOfferSorter;
import de.dorrito.mall.models.AbstractNewsEvent;
import de.dorrito.mall.models.BookmarkChange;
import de.dorrito.mall.models.CouponChange;
import de.dorrito.mall.models.Event;
import de.dorrito.mall.models.News;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.Teasable;
import de.dorrito.mall.models.Title;
import de.dorrito.mall.repository.BookmarkRepository;
import de.dorrito.mall.repository.CouponRepository;
import de.dorrito.mall.data.AppState;
import de.dorrito.mall.data.BookmarkCache;
import de.dorrito.mall.viewmodels.PlainTextModel;
import de.dorrito.mall.viewmodels.ViewItem;
import de.dorrito.mall.views.SpannableGridLayoutManager;
import de.dorrito.mall.views.TeaserSpacingDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookmarkFragment extends BaseListFragment {

    /**
     * The host that handles bookmarks.
     */
    private BookmarkListener bookmarkHost;
    /**
     * The view in charge of showing an error message.
     */
    private View errorView;
    /**
     * The progress indicator for bookmarks.
     */
    private ProgressBar progressBar;
    /**
     * The recycler view that will display all the bookmarks.
     */
    private RecyclerView recyclerView;
    /**
     * Filled by BookmarkFragment_MembersInjector.
     */
    CouponRepository couponRepository;
    /**
     * Source of the list in loadBookmarks, and also handed to BookmarkMapOperator there.
     */
    BookmarkRepository bookmarkRepository;
    /**
     * Passed to OfferLabelHelper.applyLabels when the offer rows are built.
     */
    BookmarkCache bookmarkCache;
    /**
     * Given to CouponOfferFilter, the first step of the loadBookmarks pipeline.
     */
    AppState appState;
    /**
     * The subscriptions.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * The bookmarked news and events.
     */
    private List<ViewItem> newsEvents;
    /**
     * The bookmarked offers.
     */
    private List<ViewItem> offers;

    /**
     * Made through Fragment.instantiate without an arguments bundle, so the fragment reads nothing
     * from its arguments.
     */
    public static Fragment newInstance(Context context) {
        return instantiate(context, BookmarkFragment.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets couponRepository, bookmarkRepository, bookmarkCache and appState. loadBookmarks and
        // createCouponSubscription read these fields, so injection has to happen here, before
        // either of them runs.
        App.getComponent().inject(this);
        // The subscriptions collected here are cleared with the view and unsubscribed in onDestroy.
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a BookmarkListener fails here, with a message naming the activity,
        // instead of failing later at first use.
        try {
            bookmarkHost = (BookmarkListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement " + BookmarkListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_bookmark_overview, container, false);

        recyclerView = (RecyclerView) content.findViewById(R.id.bookmark_overview_fragment_content_rv);
        errorView = content.findViewById(R.id.error_container);
        progressBar = (ProgressBar) content.findViewById(R.id.bookmark_overview_fragment_progress_indicator);

        // The fragment's own toolbar becomes the action bar, so the host must be an
        // AppCompatActivity or this cast fails.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        Toolbar toolbar = (Toolbar) content.findViewById(R.id.bookmark_overview_toolbar);
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Only rows of these three classes go into the layout manager's spacing set. Title rows
        // and the empty-state row are not in it.
        Set<Class> spaceElements = new HashSet<>();
        spaceElements.add(Offer.class);
        spaceElements.add(News.class);
        spaceElements.add(Event.class);
        SpannableGridLayoutManager layoutManager = new SpannableGridLayoutManager(getContext(), recyclerView, spaceElements);
        // Brings back the layout manager state kept under "rv_layoutmanger_state". The key has to
        // match the one written to the saved state exactly, spelling included.
        if (savedInstanceState != null) {
            layoutManager.onRestoreInstanceState((Parcelable) savedInstanceState.getParcelable("rv_layoutmanger_state"));
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.getItemAnimator().setMoveDuration(360);
        // FadeInAnimator replaces the default animator, and the move duration of 360 ms is then
        // set on it as well.
        recyclerView.setItemAnimator(new jp.wasabeef.recyclerview.animators.FadeInAnimator());
        recyclerView.getItemAnimator().setMoveDuration(360);

        recyclerView.addItemDecoration(new TeaserSpacingDecoration(getContext()));

        // The adapter starts out empty. showBookmarks fills it when the first bookmark list
        // arrives.
        List<ViewItem> emptyList = new ArrayList<>();
        adapter = new ContentAdapter(getContext(), emptyList, bookmarkHost);
        recyclerView.setAdapter(adapter);

        return content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subscribed only at this point, after onCreateView has made the adapter that the handler
        // notifies.
        subscriptions.add(createCouponSubscription());
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance(getContext()).trackScreen("bookmarks");
    }

    @Override
    public void onDestroyView() {
        // The coupon subscription is made again with the next view, in onActivityCreated.
        subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // unsubscribe ends the composite for good. Any subscription added to it afterwards is
        // unsubscribed at once.
        if (subscriptions != null) subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected Subscription createBookmarkSubscription() {
        // Changes come from the component's bookmark repository, not from the injected field. The
        // subscription is made on the IO scheduler and delivery happens on the main thread, where
        // items and the adapter are edited.
        return App.getComponent().getBookmarkRepository().bookmarkChanges().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<BookmarkChange>() {

            public void applyBookmarkChange(BookmarkChange bookmarkChange) {
                // A change that is no longer a bookmark removes its row. The loop reads items
                // while updatedItems is edited, and position counts every row before the match, so
                // it ends as the match's index. Example: with [offers title, A, B, news title, N],
                // removing B leaves position at 2 and notifies one removal at 2.
                if (!bookmarkChange.isBookmark()) {
                    // If we are outside of bookmarks, we remove it from the list.
                    Teasable bookmarkedOffer = bookmarkChange.getBookmark();
                    // The position of the title
                    boolean groupRemoved = false;
                    int titlePosition = 0;

                    List<ViewItem> updatedItems = new ArrayList<>(items);
                    // The title of the current group, removed when the group becomes empty
                    ViewItem previous = null;
                    // Determine the position of the item in the list (for animation)
                    int position = 0;
                    boolean found = false;
                    for (ViewItem item : items) {
                        if (item instanceof Title) {
                            previous = item;
                            position++;
                        } else if (item instanceof Offer) {
                            if (((Offer) item).getId() == bookmarkedOffer.getId()) {
                                found = true;
                                updatedItems.remove(item);
                                offers.remove(item);
                                // A group that just lost its last row had its title directly
                                // before that row, so the title and the row are removed together.
                                if (offers.isEmpty()) {
                                    updatedItems.remove(previous);
                                    groupRemoved = true;
                                    titlePosition = position;
                                }
                                break;
                            }
                            position++;
                        } else if (item instanceof AbstractNewsEvent) {
                            if (((AbstractNewsEvent) item).getId() == bookmarkedOffer.getId()) {
                                found = true;
                                updatedItems.remove(item);
                                newsEvents.remove(item);
                                // Example: with [offers title, A, B, news title, N], removing N
                                // empties newsEvents, so titlePosition becomes 4. A two-row
                                // removal starting at index 3 then covers both the news title and
                                // N.
                                if (newsEvents.isEmpty()) {
                                    updatedItems.remove(previous);
                                    groupRemoved = true;
                                    titlePosition = position;
                                }
                                break;
                            }
                            position++;
                        } else {
                            position++;
                        }
                    }

                    // items now points to the copy without the removed rows. The adapter gets this
                    // new list after the removal notices.
                    items = updatedItems;
                    if (groupRemoved) {
                        adapter.notifyItemRangeRemoved(titlePosition - 1, 2);
                    } else if (found) {
                        adapter.notifyItemRemoved(position);
                    }
                    adapter.addItems(items);
                    // A list that has become empty gets back the same empty-state row that
                    // showBookmarks adds, inserted at index 0.
                    if (items.isEmpty()) {
                        items.add(new PlainTextModel(R.string.bookmark_overview_empty_state));
                        adapter.addItems(items);
                        adapter.notifyItemInserted(0);
                    }
                } else {
                    // If not, we add the bookmark to its group: offers after the last offer, news
                    // and events at the end. A group that was empty gets its title first, and the
                    // empty-state row goes when the first bookmark comes.
                    ViewItem bookmark = (ViewItem) bookmarkChange.getBookmark();
                    // When both groups are empty, items holds only the empty-state row. That row
                    // is dropped as row 0 before the first bookmark goes in.
                    if (offers.isEmpty() && newsEvents.isEmpty()) {
                        items.clear();
                        adapter.notifyItemRemoved(0);
                    }
                    boolean isOffer = bookmark instanceof Offer;
                    List<ViewItem> group = isOffer ? offers : newsEvents;
                    // An offer goes after the offers title and the last offer. With two offers the
                    // title is at 0 and the offers at 1 and 2, so the new one goes to 3. News and
                    // events go to the end, so they stay below any offers.
                    int position = isOffer ? (offers.isEmpty() ? 0 : offers.size() + 1) : items.size();
                    // An empty group first gets its title at position. The post-increment then
                    // puts the bookmark right after that title.
                    if (group.isEmpty()) {
                        items.add(position, new Title(getString(isOffer ? R.string.title_bookmarked_offers : R.string.title_bookmarked_newsEvents)));
                        adapter.notifyItemInserted(position++);
                    }
                    // The bookmark joins its group list as well as items, so a later removal sees
                    // the correct group size.
                    group.add(bookmark);
                    items.add(position, bookmark);
                    adapter.notifyItemInserted(position);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged. After onError this subscriber gets no further bookmark
                // changes.
                timber.log.Timber.e(e);
            }

            @Override
            public void onNext(BookmarkChange bookmarkChange) {
                applyBookmarkChange(bookmarkChange);
            }
        });
    }

    @Override
    protected void loadBookmarks() {
        // The bookmark list passes through CouponOfferFilter, then BookmarkMapOperator, then
        // CouponOfferSorter. It is subscribed on the IO scheduler and delivered on the main
        // thread.
        bookmarkRepository.observeBookmarks()
                .map(new CouponOfferFilter<Teasable>(appState))
                .map(new BookmarkMapOperator(getContext(), bookmarkRepository))
                .map(new CouponOfferSorter())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<List<Teasable>>() {

                    @Override
                    public void onCompleted() {
                        onLoadFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                        // A failed load logs the error and shows the error view in place of the
                        // list.
                        showError();
                    }

                    public void showBookmarks(List<Teasable> bookmarks) {
                        // Every emission rebuilds all three lists from scratch, so the change
                        // handlers work on the latest load. A teasable that is neither an Offer
                        // nor an AbstractNewsEvent is left out.
                        newsEvents = new ArrayList<>();
                        offers = new ArrayList<>();
                        items = new ArrayList<>();
                        for (Teasable teasable : bookmarks) {
                            if (teasable instanceof Offer) {
                                offers.add((ViewItem) teasable);
                            } else if (teasable instanceof AbstractNewsEvent) {
                                newsEvents.add((ViewItem) teasable);
                            }
                        }
                        if (!offers.isEmpty()) {
                            items.add(new Title(getString(R.string.title_bookmarked_offers)));
                            List<Offer> activeOffers = new ArrayList<>();
                            for (ViewItem item : offers) {
                                activeOffers.add((Offer) item);
                            }
                            // items receives the list returned by applyLabels for the offers, not
                            // the offers list itself.
                            items.addAll(OfferLabelHelper.applyLabels(activeOffers, bookmarkCache, false));
                        }

                        if (!newsEvents.isEmpty()) {
                            items.add(new Title(getString(R.string.title_bookmarked_newsEvents)));
                            items.addAll(newsEvents);
                        }

                        if (items.isEmpty()) {
                            items.add(new PlainTextModel(R.string.bookmark_overview_empty_state));
                        }
                        // The whole list is handed over and redrawn with notifyDataSetChanged, and
                        // then the content view is shown.
                        adapter.addItems(items);
                        adapter.notifyDataSetChanged();
                        showContent();
                    }

                    @Override
                    public void onNext(List<Teasable> teasables) {
                        showBookmarks(teasables);
                    }
                });
    }

    /**
     * The base class gets its content, error and progress views, and the retry button id, from
     * these four hooks.
     */
    @Override
    protected View getContentView() {
        return recyclerView;
    }

    @Override
    protected View getErrorView() {
        return errorView;
    }

    @Override
    protected View getProgressView() {
        return progressBar;
    }

    @Override
    protected int getRetryButtonId() {
        return R.id.action_retry;
    }

    private Subscription createCouponSubscription() {
        // Coupon changes are delivered on the main thread, and each one updates at most one row.
        return couponRepository.getCouponChanges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<CouponChange>() {

                    public void applyCouponChange(CouponChange couponChange) {
                        // Changes that arrive before the first load, while items is still null,
                        // are dropped.
                        if (items != null) {
                            int position = -1;
                            Offer offer = null;
                            // Only the first Offer row with the change's offer id is used. A
                            // position of -1 means that offer is not shown, and nothing is
                            // notified.
                            for (int index = 0; index < items.size(); index++) {
                                ViewItem item = items.get(index);
                                if (item instanceof Offer && ((Offer) item).getId() == couponChange.getOfferId()) {
                                    position = index;
                                    offer = (Offer) item;
                                    break;
                                }
                            }
                            if (position != -1) {
                                // The offer is replaced in its row by a new instance with the same
                                // rating and the new redeemed state.
                                Offer updatedOffer = offer.newInstanceWithRatingAndCouponState(offer.getOfferRating(), couponChange.isRedeemed());
                                items.set(position, updatedOffer);
                                adapter.notifyItemChanged(position);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and after that no further coupon changes arrive.
                        timber.log.Timber.e(e);
                    }

                    @Override
                    public void onNext(CouponChange couponChange) {
                        applyCouponChange(couponChange);
                    }
                });
    }
}
