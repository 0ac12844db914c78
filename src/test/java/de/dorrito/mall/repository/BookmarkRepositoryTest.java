package de.dorrito.mall.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.dorrito.mall.App;
import de.dorrito.mall.Backend;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.models.AbstractNewsEvent;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.Teasable;
import de.dorrito.mall.rest.RestGson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkRepositoryTest {
    @Rule
    public final Backend backend = new Backend();

    private Application context;
    private BookmarkRepository repository;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Prefs.getInstance().setCenterId(1);
        repository = App.getComponent().bookmarkNotifier();
    }

    @Test
    public void bookmarkedOfferIsStoredAndReadBack() {
        final Offer offer = RestGson.create().fromJson("{\"id\": 101, \"center_id\": 1, \"type\": \"offer\", \"title\": \"Sneaker sale\","
                + " \"shop\": \"Shoe Corner\", \"shop_id\": 11, \"option_id\": 2, \"campaign_id\": 7, \"likes\": 12,"
                + " \"expiry_date\": \"2030-12-31 23:59:59\"}", Offer.class);

        repository.toggleBookmark(context, offer);
        Backend.await(() -> bookmarks().size() == 1);

        final Offer stored = (Offer) bookmarks().get(0);
        assertEquals(101, stored.getId());
        assertEquals("Sneaker sale", stored.getTitle());
        assertEquals("offer", stored.getType());
        assertEquals(offer.getExpiryDate(), stored.getExpiryDate());
        assertTrue(stored.isBookmarked());
    }

    @Test
    public void bookmarkedNewsReadsBackWithItsOwnIdAndCanBeRemoved() {
        final AbstractNewsEvent news = RestGson.create().fromJson("{\"type\": \"news\", \"id\": 201, \"center_id\": 1,"
                + " \"headline\": \"Late night shopping\", \"date\": \"2026-12-18 00:00:00\"}", AbstractNewsEvent.class);

        repository.toggleBookmark(context, news);
        Backend.await(() -> bookmarks().size() == 1);
        final Teasable stored = bookmarks().get(0);
        assertEquals(201, stored.getId());
        assertEquals("Late night shopping", stored.getTitle());

        repository.toggleBookmark(context, stored);
        assertEquals(0, bookmarks().size());
    }

    private List<Teasable> bookmarks() {
        return repository.observeBookmarks().toBlocking().first();
    }
}
