/*
 * Checks the bookmark overview against bookmarks made on detail screens. Each test signs up to
 * center 1, opens detail screens with open, presses their bookmark buttons, waits with stored
 * until the repository holds the expected count, and then opens the overview. The overview stays
 * open while later bookmarks are added or removed on other screens, so the tests also check that
 * it updates itself and keeps offers before news and events.
 */
package de.dorrito.mall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import de.dorrito.mall.App;
import de.dorrito.mall.Backend;
import de.dorrito.mall.R;
import de.dorrito.mall.ui.coupon.CouponDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class BookmarkOverviewTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        backend.signedUp();
    }

    /**
     * Each detail screen gets its id extra, the news event type and center 1. It counts as ready
     * once its bookmark button exists, which means the detail row has been bound.
     */
    private static <T extends Activity> T open(Class<T> type, String idExtra, int id) {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(idExtra, id)
                .putExtra("de.dorrito.mall.NEWS_EVENT_TYPE", "news")
                .putExtra("de.dorrito.mall.CENTER_ID", 1);
        final T screen = Backend.start(type, intent);
        Backend.await(() -> screen.findViewById(R.id.detail_teaser_bookmark_btn) != null);
        return screen;
    }

    /** Waits until the bookmarks are written, as they are before a user gets to the overview. */
    private static void stored(int count) {
        // Each check takes the first value that the repository's bookmark stream emits, blocking
        // until it arrives, and compares its size.
        Backend.await(() -> App.getComponent().getBookmarkRepository().observeBookmarks().toBlocking().first().size() == count);
    }

    private static BookmarkOverviewActivity overview() {
        final BookmarkOverviewActivity screen = Backend.start(BookmarkOverviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookmarkOverviewActivity.class));
        // The overview is ready once it shows any text at all.
        Backend.await(() -> !Backend.texts(screen).isEmpty());
        return screen;
    }

    @Test
    public void bookmarkedOffersAndNewsShowInTheirGroupsUntilRemoved() {
        final Activity offer = open(OfferDetailActivity.class, "de.dorrito.Mall91.OFFER_ID", 101);
        offer.findViewById(R.id.detail_teaser_bookmark_btn).performClick();
        final Activity news = open(NewsEventsDetailActivity.class, "de.dorrito.mall.NEWS_EVENT_ID", 201);
        news.findViewById(R.id.detail_teaser_bookmark_btn).performClick();
        stored(2);

        final BookmarkOverviewActivity screen = overview();
        final List<String> texts = Backend.texts(screen);
        assertTrue(texts.toString(), texts.contains("Bookmarked offers") && texts.contains("Sneaker sale"));
        assertTrue(texts.contains("Bookmarked news and events") && texts.contains("Late night shopping"));
        open(OfferDetailActivity.class, "de.dorrito.Mall91.OFFER_ID", 103).findViewById(R.id.detail_teaser_bookmark_btn).performClick();
        Backend.await(() -> Backend.texts(screen).contains("Gift card"));
        assertTrue(Backend.texts(screen).indexOf("Gift card") < Backend.texts(screen).indexOf("Bookmarked news and events"));

        news.findViewById(R.id.detail_teaser_bookmark_btn).performClick();
        Backend.await(() -> !Backend.texts(screen).contains("Late night shopping"));
        assertFalse(Backend.texts(screen).contains("Bookmarked news and events"));
        assertTrue(Backend.texts(screen).contains("Sneaker sale"));
    }

    @Test
    public void withoutBookmarksTheEmptyStateShowsUntilTheFirstBookmark() {
        final BookmarkOverviewActivity screen = overview();
        assertTrue(Backend.texts(screen).contains("You have no bookmarks yet."));

        open(NewsEventsDetailActivity.class, "de.dorrito.mall.NEWS_EVENT_ID", 201).findViewById(R.id.detail_teaser_bookmark_btn).performClick();
        Backend.await(() -> Backend.texts(screen).contains("Late night shopping"));
        assertTrue(Backend.texts(screen).contains("Bookmarked news and events"));
        assertFalse(Backend.texts(screen).contains("You have no bookmarks yet."));
    }

    @Test
    public void aRedeemedCouponShowsRedeemedInItsRow() {
        final CouponDetailActivity coupon = open(CouponDetailActivity.class, "de.dorrito.Mall91.COUPON_ID", 102);
        coupon.findViewById(R.id.detail_teaser_bookmark_btn).performClick();
        open(NewsEventsDetailActivity.class, "de.dorrito.mall.NEWS_EVENT_ID", 201).findViewById(R.id.detail_teaser_bookmark_btn).performClick();
        stored(2);
        final BookmarkOverviewActivity screen = overview();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.teaser_overlay).getVisibility());

        coupon.findViewById(R.id.coupon_redeem_btn).performClick();
        Backend.await(() -> screen.findViewById(R.id.teaser_overlay).getVisibility() == View.VISIBLE);
        assertTrue(Backend.texts(screen).toString(), Backend.texts(screen).indexOf("Coffee coupon") < Backend.texts(screen).indexOf("Bookmarked news and events"));
    }
}
