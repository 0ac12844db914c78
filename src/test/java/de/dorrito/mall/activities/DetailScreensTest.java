/*
 * Robolectric tests, run after a signed-up setup, for the news/event detail, shop detail and
 * offers overview screens, each started directly from an Intent carrying its extras. The helpers
 * build those intents, wait until the screen's content has arrived, and the tests then check which
 * texts are shown. The liked-overview test first likes an offer on its detail screen and waits for
 * the server to receive that rating, so the overview has an offer to list.
 */
package de.dorrito.mall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import de.dorrito.mall.Backend;
import de.dorrito.mall.R;
import de.dorrito.mall.fragments.OffersOverviewFragment;
import de.dorrito.mall.models.Offer;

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
public class DetailScreensTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        backend.signedUp();
    }

    /**
     * Opens a news item or event of centre 1 by type and id, and returns only once the teaser
     * title view exists, because the content arrives after start.
     */
    private static NewsEventsDetailActivity newsEvent(String type, int id) {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsEventsDetailActivity.class)
                .putExtra("de.dorrito.mall.NEWS_EVENT_TYPE", type)
                .putExtra("de.dorrito.mall.NEWS_EVENT_ID", id)
                .putExtra("de.dorrito.mall.CENTER_ID", 1);
        final NewsEventsDetailActivity screen = Backend.start(NewsEventsDetailActivity.class, intent);
        Backend.await(() -> screen.findViewById(R.id.detail_teaser_title) != null);
        return screen;
    }

    @Test
    public void aNewsItemAndAnEventOpenWithTheirTextAndDates() {
        final NewsEventsDetailActivity news = newsEvent("news", 201);
        assertTrue(Backend.texts(news).contains("Late night shopping"));
        // The text list is passed as the failure message, so a failure shows everything that was
        // on screen.
        assertTrue(Backend.texts(news).toString(), Backend.texts(news).contains("All shops stay open until 22:00 this Friday."));

        final NewsEventsDetailActivity event = newsEvent("event", 202);
        assertTrue(Backend.texts(event).contains("Christmas market"));
        final String dates = ((TextView) event.findViewById(R.id.detail_teaser_date)).getText().toString();
        // The event date is a range joined by " – "; the check looks only for the two day numbers
        // 10 and 23, not for one fixed date format.
        assertTrue(dates, dates.contains(" – ") && dates.contains("10") && dates.contains("23"));
    }

    @Test
    public void aShopOpensWithItsOffers() {
        // Shop 12 is opened by id alone, with no centre extra.
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("de.dorrito.mall.SHOP_ID", 12);
        final ShopDetailActivity shop = Backend.start(ShopDetailActivity.class, intent);

        final List<String> texts = Backend.texts(shop);
        assertTrue(texts.toString(), texts.contains("Bean Bar"));
        assertTrue(texts.contains("Coffee coupon"));
        // The location button must be enabled once the shop has loaded.
        assertTrue(shop.findViewById(R.id.shop_location_btn).isEnabled());
    }

    /**
     * Opens the offers overview for a type and id with the title "Offers", and waits until texts
     * are shown and the RecyclerView has an adapter, since the list is filled after start; then
     * returns every text on screen.
     */
    private static List<String> overview(int type, int id) {
        final MoreOffersOverviewActivity screen = Backend.start(MoreOffersOverviewActivity.class,
                MoreOffersOverviewActivity.createIntent(RuntimeEnvironment.getApplication(), type, id, "Offers"));
        Backend.await(() -> !Backend.texts(screen).isEmpty() && screen.findViewById(R.id.list) != null
                && ((android.support.v7.widget.RecyclerView) screen.findViewById(R.id.list)).getAdapter() != null);
        return Backend.texts(screen);
    }

    @Test
    public void theCategoryOverviewListsOnlyThatCategorysOffers() {
        // Category 2 must list both of its offers and leave out an offer from another category.
        final List<String> texts = overview(OffersOverviewFragment.TYPE_CATEGORY, 2);

        assertTrue(texts.toString(), texts.contains("Coffee coupon"));
        assertTrue(texts.contains("Perfume set"));
        assertFalse(texts.contains("Sneaker sale"));
    }

    @Test
    public void theLikedOverviewListsTheOffersLikedBefore() {
        // Liking offer 104 on its detail screen sends one rate_offer call; the overview is opened
        // only once the server has received it.
        Backend.start(OfferDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OfferDetailActivity.class)
                .putExtra("de.dorrito.Mall91.OFFER_ID", 104).putExtra("de.dorrito.mall.CENTER_ID", 1)).onLikeOffer(new Offer(104));
        Backend.await(() -> backend.server.received("rate_offer").size() == 1);

        // The liked overview is not tied to a category or shop, so id 0 is passed.
        final List<String> texts = overview(OffersOverviewFragment.TYPE_LIKED, 0);

        // The liked offer must appear exactly once, so it is not listed twice.
        assertEquals(texts.toString(), 1, texts.stream().filter(t -> t.equals("Perfume set")).count());
        assertFalse(texts.contains("Sneaker sale"));
    }
}
