/*
 * Stores bookmarked offers and news or event teasers as greenDAO rows and reports each change on
 * an RxJava PublishSubject. toggleBookmark picks a branch by teaser type, asks isBookmarked
 * whether a row exists, adds or removes it, then sends an analytics event. Adds go through an
 * async session and emit from a main-thread listener after the insert succeeds; removes delete on
 * the calling thread and emit right away. Changes are only emitted while the subject has
 * observers. loadBookmarkedTeasers turns the stored rows for the current center back into models
 * flagged as bookmarked.
 */
package de.dorrito.mall.repository;

import android.content.Context;

import de.dorrito.mall.data.BookmarkCache;
import de.dorrito.mall.greendao.DaoSession;
import de.dorrito.mall.greendao.NewsEventItem;
import de.dorrito.mall.greendao.NewsEventItemDao;
import de.dorrito.mall.greendao.OfferItemDao;
import de.dorrito.mall.greendao.OfferItemEntity;
import de.dorrito.mall.helpers.AnalyticsTracker;
import de.dorrito.mall.helpers.CenterHelper;
import de.dorrito.mall.helpers.UrlBuilder;
import de.dorrito.mall.models.AbstractNewsEvent;
import de.dorrito.mall.models.BookmarkChange;
import de.dorrito.mall.models.Event;
import de.dorrito.mall.models.News;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.Teasable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class BookmarkRepository extends TeasableRepository {
    private final DaoSession daoSession;
    private final BookmarkCache bookmarkCache;
    /**
     * Created in the constructor; bookmarkChanges and emitBookmarkChange recreate it if it is ever
     * null. Every change goes out only to observers already subscribed.
     */
    private rx.subjects.PublishSubject<BookmarkChange> bookmarkSubject;

    public BookmarkRepository(DaoSession daoSession, BookmarkCache bookmarkCache) {
        this.daoSession = daoSession;
        this.bookmarkCache = bookmarkCache;
        this.bookmarkSubject = rx.subjects.PublishSubject.create();
    }

    public void toggleBookmark(Context context, Teasable teasable) {
        Map<Integer, String> dimensions = new HashMap<Integer, String>();
        AnalyticsTracker.Events.Action action = null;
        String label = null;

        // Any other teaser type matches no case and leaves action null, so it neither changes a
        // bookmark nor tracks an event.
        switch (teasable.getTeaserType()) {
            // teaser types backed by an Offer, the priced detail offers (10, 14) among them
            case 0:
            case 1:
            case 2:
            case 5:
            case 10:
            case 12:
            case 13:
            case 14:
                // The casts assume each listed type is backed by an Offer. The label is built
                // before the toggle, so it is the same for add and remove.
                label = UrlBuilder.buildOfferUrl(context, (Offer)teasable);

                // The current state comes from the database count, not from a flag on the
                // teasable.
                if (!isBookmarked(teasable)) {
                    addOfferBookmark((Offer)teasable);

                    action = AnalyticsTracker.Events.Action.FAVORITE_OFFER;
                } else {
                    removeOfferBookmark((Offer)teasable);

                    action = AnalyticsTracker.Events.Action.UNFAVORITE_OFFER;
                }

                // custom dimensions: 9 = shop, 12 = campaign
                dimensions.put(9, UrlBuilder.sanitizeForUrl(((Offer) teasable).getShop()));

                // Dimension 12 is only sent for a non-zero campaign id, while dimension 9 is
                // always sent for offers.
                if (((Offer)teasable).getCampaignId() != 0) {
                    dimensions.put(12, UrlBuilder.buildCampaignQuery(context, ((Offer)teasable).getCampaignId()));
                }
                break;
            // news (3) and event (4) teasers
            case 3:
            case 4:
                // News and event labels are the sanitized title rather than a URL.
                label = UrlBuilder.sanitizeForUrl(teasable.getTitle());

                if (!isBookmarked(teasable)) {
                    addNewsEventBookmark((AbstractNewsEvent) teasable);

                    // Type 4 maps to event actions and type 3 to news actions.
                    action = (teasable.getTeaserType() == 4) ? AnalyticsTracker.Events.Action.FAVORITE_EVENT : AnalyticsTracker.Events.Action.FAVORITE_NEWS;
                } else {
                    removeNewsEventBookmark((AbstractNewsEvent) teasable);

                    action = (teasable.getTeaserType() == 4) ? AnalyticsTracker.Events.Action.UNFAVORITE_EVENT : AnalyticsTracker.Events.Action.UNFAVORITE_NEWS;
                }
                break;
        }

        // Tracks with value -1 and the dimensions map, which stays empty for news and events.
        if (action != null) AnalyticsTracker.getInstance(context).track(action, label, -1, dimensions);
    }

    public rx.Observable<List<Teasable>> observeBookmarks() {
        // The list is read when observeBookmarks is called, not when the Observable is subscribed,
        // so resubscribing replays the same snapshot.
        return rx.Observable.just(loadBookmarkedTeasers());
    }

    /**
     * Hands out the subject itself; subscribers see only changes made after they subscribe.
     */
    public rx.Observable<BookmarkChange> bookmarkChanges() {
        if (bookmarkSubject == null) {
            bookmarkSubject = rx.subjects.PublishSubject.create();
        }

        return bookmarkSubject;
    }

    public boolean isBookmarked(Teasable teasable) {
        boolean isBookmarked = false;

        // Offers match on the current center and the offer id; news and events match on their id
        // alone, with no center filter.
        if (teasable instanceof Offer) {
            OfferItemDao offerItemDao = daoSession.getOfferItemDao();
            if (offerItemDao != null) {
                long offerCount = offerItemDao.queryBuilder()
                        .where(OfferItemDao.Properties.CenterId.eq(CenterHelper.getCenterId()),
                                OfferItemDao.Properties.OfferId.eq(teasable.getId()))
                        .count();
                isBookmarked = offerCount > 0;
            }
        }
        if (teasable instanceof AbstractNewsEvent) {
            NewsEventItemDao newsEventItemDao = daoSession.getNewsEventItemDao();
            if (newsEventItemDao != null) {
                long newsEventCount = newsEventItemDao.queryBuilder().where(NewsEventItemDao.Properties.NewsEventId.eq(teasable.getId())).count();
                isBookmarked = newsEventCount > 0;
            }
        }

        return isBookmarked;
    }

    /**
     * Selects rows whose Type equals coupon in any center. Each one is turned back into an Offer
     * and removed only if the isBookmarked check in removeOfferBookmark finds it for the current
     * center.
     */
    public void removeBookmarkedOffers(String coupon) {
        OfferItemDao offersDao = daoSession.getOfferItemDao();
        if (offersDao != null) {
            List<OfferItemEntity> itemList = offersDao.queryBuilder().where(OfferItemDao.Properties.Type.eq(coupon)).list();
            for (OfferItemEntity item : itemList) {
                removeOfferBookmark(toOffer(item));
            }
        }
    }

    private void addOfferBookmark(final Offer offer) {
        OfferItemEntity offerItemEntity = toOfferEntity(offer);

        // The listener is registered before the insert is queued. If the offer is already
        // bookmarked, nothing is queued and the listener never runs.
        AsyncSession transaction = daoSession.startAsyncSession();
        transaction.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    if (bookmarkSubject != null && bookmarkSubject.hasObservers()) {
                        // The passed offer's flag is only set here, so it stays unchanged when
                        // nobody observes. The emitted change carries a fresh Offer built from the
                        // inserted entity.
                        offer.setBookmarked(true);
                        BookmarkChange bookmarkChange = new BookmarkChange(toOffer(offerItemEntity), true);

                        bookmarkSubject.onNext(bookmarkChange);
                    }
                }
            }
        });

        if (!isBookmarked(offer)) {
            transaction.insertInTx(OfferItemEntity.class, offerItemEntity);
        }
    }

    private void removeOfferBookmark(Offer offer) {
        OfferItemDao offerItemDao = daoSession.getOfferItemDao();
        if (offerItemDao != null && isBookmarked(offer)) {

            // Deletes every row with this offer id regardless of center, synchronously, leaving
            // any cached entity objects attached to the session.
            offerItemDao.queryBuilder()
                    .where(OfferItemDao.Properties.OfferId.eq(offer.getId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();


            // Emission happens on the calling thread, unlike the add path.
            if (bookmarkSubject != null && bookmarkSubject.hasObservers()) {
                offer.setBookmarked(false);
                BookmarkChange bookmarkChange = new BookmarkChange(offer, false);
                emitBookmarkChange(bookmarkChange);
            }
        }
    }

    private void addNewsEventBookmark(final AbstractNewsEvent newsEvent) {
        final NewsEventItem newsEventEntity = toNewsEventEntity(newsEvent);

        AsyncSession transaction = daoSession.startAsyncSession();
        transaction.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    if (bookmarkSubject != null && bookmarkSubject.hasObservers()) {
                        newsEvent.setBookmarked(true);
                        // toNewsEvent rebuilds the model from the inserted row and marks it
                        // bookmarked.
                        BookmarkChange bookmarkChange = new BookmarkChange(toNewsEvent(newsEventEntity), true);

                        emitBookmarkChange(bookmarkChange);
                    }
                }
            }
        });

        if (!isBookmarked(newsEvent)) {
            transaction.insertInTx(NewsEventItem.class, newsEventEntity);
        }
    }

    private void removeNewsEventBookmark(AbstractNewsEvent newsEvent) {
        NewsEventItemDao newsEventItemDao = daoSession.getNewsEventItemDao();
        if (newsEventItemDao != null && isBookmarked(newsEvent)) {

            // Deletes every row with this news or event id on the calling thread.
            newsEventItemDao.queryBuilder()
                    .where(NewsEventItemDao.Properties.NewsEventId.eq(newsEvent.getId()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();

            // As on the offer path, the passed model's flag is only cleared when there are
            // observers.
            if (bookmarkSubject != null && bookmarkSubject.hasObservers()) {
                newsEvent.setBookmarked(false);
                BookmarkChange bookmarkChange = new BookmarkChange(newsEvent, false);

                emitBookmarkChange(bookmarkChange);
            }
        }
    }

    private void emitBookmarkChange(BookmarkChange bookmarkChange) {
        if (bookmarkSubject == null) {
            bookmarkSubject = rx.subjects.PublishSubject.create();
        }

        bookmarkSubject.onNext(bookmarkChange);
    }

    private List<Teasable> loadBookmarkedTeasers() {
        List<Teasable> teasableList = new ArrayList<Teasable>();

        NewsEventItemDao newsEventItemDao = daoSession.getNewsEventItemDao();
        if (newsEventItemDao != null) {
            // News and events come first, then offers, each in ascending row id order and limited
            // to the current center.
            List<NewsEventItem> newsEventItems = newsEventItemDao.queryBuilder()
                    .where(NewsEventItemDao.Properties.CenterId.eq(CenterHelper.getCenterId()))
                    .orderAsc(NewsEventItemDao.Properties.Id)
                    .list();

            if (newsEventItems != null) {
                teasableList.addAll(toNewsEvents(newsEventItems));
            }
        }

        OfferItemDao offerItemDao = daoSession.getOfferItemDao();
        if (offerItemDao != null) {
            // Only rows with CartItem 0 count as bookmarks; other rows in the same table are left
            // out.
            List<OfferItemEntity> offerItemEntities = offerItemDao.queryBuilder()
                    .where(OfferItemDao.Properties.CenterId.eq(CenterHelper.getCenterId()),
                            OfferItemDao.Properties.CartItem.eq(0))
                    .orderAsc(OfferItemDao.Properties.Id)
                    .list();

            if (offerItemEntities != null) {
                teasableList.addAll(toOffers(offerItemEntities));
            }
        }

        return teasableList;
    }

    /**
     * Returns a raw list of Offer models, one per entity in input order.
     */
    protected List<? extends Teasable> toOffers(List<OfferItemEntity> offerItemEntities) {
        List offers = new ArrayList();

        for (OfferItemEntity offer : offerItemEntities) {
            offers.add(toOffer(offer));
        }

        return offers;
    }

    private Offer toOffer(OfferItemEntity entity) {
        // The bookmark count is looked up by the row id, narrowed to int, not by the offer id.
        int bookmarks = this.bookmarkCache.getBookmarkCount((int) entity.getId().longValue());
        Date validFrom = entity.getStartDate();
        Date validTo = entity.getEndDate();
        Date dateLabel1From = entity.getLiveDate();
        Date dateLabel1To = entity.getExpiryDate();
        Date dateLabel2From = entity.getUpdateDate();
        Date dateLabel2To = entity.getCreateDate();
        // Every boxed number read with intValue must be non-null, or this throws
        // NullPointerException. The offer id becomes the model id, and the row id is passed along
        // as well.
        return new Offer(entity.getOfferId().intValue(), entity.getTitle(), entity.getTeaser(), entity.getDescription(), entity.getStateId().intValue(), entity.getShopId().intValue(), entity.getShop(), entity.getGenderId().intValue(), entity.getCampaignId().intValue(), entity.getOptionId().intValue(), entity.getUrl(), entity.getUrlTitle(), entity.getImage(), validFrom, validTo, dateLabel1From, dateLabel1To, dateLabel2From, dateLabel2To, entity.getCenterId().intValue(), entity.getLikes().intValue(), null, null, false, entity.getType(), null, bookmarks, true, entity.getId().longValue(), false, 0, entity.getAvailability().intValue(), false);
    }

    private List<? extends Teasable> toNewsEvents(List<NewsEventItem> newsEventItems) {
        List newsEvents = new ArrayList();

        for (NewsEventItem newsEventItem : newsEventItems) {
            newsEvents.add(toNewsEvent(newsEventItem));
        }

        return newsEvents;
    }

    private AbstractNewsEvent toNewsEvent(NewsEventItem newsEventItem) {
        AbstractNewsEvent newsEvent;

        // The stored isEvent flag decides between Event and News.
        if (newsEventItem.getIsEvent()) {
            newsEvent = Event.fromNewsEventItem(newsEventItem);
        } else {
            newsEvent = News.fromNewsEventItem(newsEventItem);
        }

        // Every loaded row is a bookmark, so the flag is set unconditionally.
        newsEvent.setBookmarked(true);

        return newsEvent;
    }

    private NewsEventItem toNewsEventEntity(AbstractNewsEvent newsEvent) {
        boolean isEvent = newsEvent instanceof Event;

        NewsEventItem newsEventEntity = new NewsEventItem();
        newsEventEntity.setIsEvent(isEvent);
        newsEventEntity.setHeadline(newsEvent.getHeadline());
        newsEventEntity.setDescription(newsEvent.getDescription());

        // Events keep their start and end dates; news keeps a single date.
        if (isEvent) {
            Event event = (Event)newsEvent;
            newsEventEntity.setDateFrom(event.getDateFrom());
            newsEventEntity.setDateTo(event.getDateTo());
        } else {
            News news = (News)newsEvent;
            newsEventEntity.setDate(news.getDate());
        }

        newsEventEntity.setNewsEventId(newsEvent.getId());
        newsEventEntity.setImageUrl(newsEvent.getImageUrl());
        // The center comes from CenterHelper at save time, which loadBookmarkedTeasers later
        // filters on.
        newsEventEntity.setCenterId(CenterHelper.getCenterId());
        // A missing creation date is replaced by the current time.
        newsEventEntity.setDateCreation(newsEvent.getDateCreation() != null ? newsEvent.getDateCreation() : new Date());

        return newsEventEntity;
    }
}
