/*
 * Robolectric tests, run after a signed-up setup, for MainActivity's start page: its rows, taps
 * that open details, a load error with retry, and the extras it acts on at start. Rows are read as
 * typed ViewItems from the OfferListAdapter behind the main RecyclerView, so their positions match
 * the adapter positions used for view holders. Taps are checked through the intent the activity
 * starts next.
 */
package de.dorrito.mall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.dorrito.mall.Backend;
import de.dorrito.mall.R;
import de.dorrito.mall.adapters.OfferListAdapter;
import de.dorrito.mall.models.AbstractNewsEvent;
import de.dorrito.mall.models.Announcements;
import de.dorrito.mall.models.MostViewedOffer;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.viewmodels.ViewItem;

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
public class MainActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        backend.signedUp();
    }

    private static MainActivity start(Intent intent) {
        return Backend.start(MainActivity.class, intent);
    }

    private static Intent main() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    private static List<ViewItem> rows(MainActivity main) {
        // Returns the adapter's own item list, in the order and at the positions the adapter shows
        // them.
        return ((OfferListAdapter) ((RecyclerView) main.findViewById(R.id.list)).getAdapter()).getItems();
    }

    @Test
    public void showsTheStartPageOfTheCentre() {
        final MainActivity main = start(main());

        final List<String> texts = Backend.texts(main);
        assertTrue(texts.toString(), texts.contains("Sneaker sale"));
        assertTrue(texts.toString(), texts.contains("Most viewed"));
        // An offer that is not yet released must not appear on the page.
        assertFalse(texts.contains("Not yet released"));
        // The first row is the announcements row, holding exactly one announcement.
        assertEquals(1, ((Announcements<?>) rows(main).get(0)).getAnnouncements().size());
        boolean mostViewed = false;
        boolean event = false;
        for (ViewItem row : rows(main)) {
            // The flags collect over all rows: one row must be the most-viewed offer 102 at
            // position 1, and another the "Christmas market" event.
            mostViewed |= row instanceof MostViewedOffer && ((MostViewedOffer) row).getPosition() == 1 && ((Offer) row).getId() == 102;
            event |= row instanceof AbstractNewsEvent && "Christmas market".equals(((AbstractNewsEvent) row).getTitle());
        }
        assertTrue(mostViewed);
        assertTrue(event);
    }

    @Test
    public void tappingAnOfferOpensItsDetail() {
        final MainActivity main = start(main());
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
        final List<ViewItem> rows = rows(main);
        int position = 0;
        // Finds the first plain offer row, teaser type 0; if there is none, get throws
        // IndexOutOfBoundsException and the test fails.
        while (!(rows.get(position) instanceof Offer) || ((Offer) rows.get(position)).getTeaserType() != 0) {
            position++;
        }

        // The view holder is looked up by adapter position, so the row must already be laid out on
        // the tall screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();

        final Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OfferDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The started detail must carry the id of the offer in the tapped row.
        assertEquals(((Offer) rows.get(position)).getId(), detail.getIntExtra("de.dorrito.Mall91.OFFER_ID", 0));

        int news = 0;
        // Finds the first news/event row with teaser type 3, with the same out-of-range failure if
        // none exists.
        while (!(rows.get(news) instanceof AbstractNewsEvent) || ((AbstractNewsEvent) rows.get(news)).getTeaserType() != 3) {
            news++;
        }
        // The news row is bound into a freshly created view holder instead of a laid-out one, so
        // the click works even when that row lies outside the laid-out area.
        final RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(news));
        list.getAdapter().bindViewHolder(row, news);
        row.itemView.performClick();
        assertEquals("news", shadowOf(main).getNextStartedActivity().getStringExtra("de.dorrito.mall.NEWS_EVENT_TYPE"));
    }

    @Test
    public void aLoadErrorShowsTheErrorAndRetryLoads() throws Throwable {
        // The server is stopped before start, so the first load fails and the error view must be
        // visible.
        backend.server.stop();
        final MainActivity main = start(main());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_error).getVisibility());

        // The rule's before() runs again so the server answers when retry is clicked.
        backend.before();
        main.findViewById(R.id.main_retry_btn).performClick();
        Backend.await(() -> Backend.texts(main).contains("Sneaker sale"));
        // After a successful retry the error view must be hidden again.
        assertEquals(View.GONE, main.findViewById(R.id.main_error).getVisibility());
    }

    @Test
    public void takesWhatItsStartersHandIt() {
        final Bundle points = new Bundle();
        points.putString("de.dorrito.Mall91.EXTRA_KEY_USER_ACTION_TYPE", "LIKE_OFFER");
        points.putInt("de.dorrito.Mall91.KEY_USER_POINTS", 5);
        points.putInt("de.dorrito.Mall91.KEY_CURRENT_USER_LEVEL", 1);
        // The starter hands over a points bundle and the switch-to-voucher flag together; both
        // must be acted on in one start.
        final Intent intent = main().putExtra(MainActivity.EXTRA_POINTS_BUNDLE, points).putExtra(MainActivity.EXTRA_SWITCH_TO_VOUCHER, true);

        final MainActivity main = start(intent);

        // The LIKE_OFFER action with 5 points must produce the message crediting 5 points for a
        // like.
        assertTrue(Backend.texts(main).contains("You received 5 points for your like."));
        // The voucher flag makes the main screen start VoucherActivity at once.
        assertEquals(VoucherActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
