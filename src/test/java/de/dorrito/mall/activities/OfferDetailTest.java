package de.dorrito.mall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import de.dorrito.mall.App;
import de.dorrito.mall.Backend;
import de.dorrito.mall.R;
import de.dorrito.mall.models.Offer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import payment.PayPalCheckout;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class OfferDetailTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        backend.signedUp();
    }

    private static OfferDetailActivity open(int offerId) {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferDetailActivity.class)
                .putExtra("de.dorrito.Mall91.OFFER_ID", offerId)
                .putExtra("de.dorrito.mall.CENTER_ID", 1)
                .putExtra("de.dorrito.Mall91.IS_CNC", true)
                .putExtra("de.dorrito.Mall91.SHOW_SHOPPING_CART", true);
        return Backend.start(OfferDetailActivity.class, intent);
    }

    private static void choosePrice(Activity screen, int position) {
        final Spinner prices = (Spinner) screen.findViewById(R.id.detail_teaser_price_selection_tv);
        prices.setSelection(position);
        prices.getOnItemSelectedListener().onItemSelected(prices, null, position, position);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        final Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Backend.start(type, next);
    }

    @Test
    public void anOfferShowsWithItsShop() {
        final OfferDetailActivity screen = open(101);

        assertTrue(Backend.texts(screen).contains("Sneaker sale"));
        assertTrue(Backend.texts(screen).contains("Shoe Corner"));
    }

    @Test
    public void aClickAndCollectOrderIsPlacedOnlyWhenPaid() {
        final OfferDetailActivity screen = open(103);
        assertTrue(Backend.texts(screen).contains("Pick it up at the info desk."));
        assertTrue(!screen.findViewById(R.id.buy_with_paypal_now_btn).isEnabled());
        choosePrice(screen, 2);
        screen.findViewById(R.id.add_to_shopping_card_btn).performClick();
        screen.findViewById(R.id.buy_with_paypal_now_btn).performClick();

        final ClickNCollectAcceptTermsActivity checkout = follow(screen, ClickNCollectAcceptTermsActivity.class);
        ((EditText) checkout.findViewById(R.id.cnc_customer_data_full_name_et)).setText("Erika Muster");
        ((EditText) checkout.findViewById(R.id.cnc_customer_data_email_et)).setText("erika");
        ((EditText) checkout.findViewById(R.id.cnc_customer_data_email_confirmation_et)).setText("erika");
        checkout.findViewById(R.id.to_accept_terms_btn).performClick();
        assertEquals("Please enter a valid e-mail address.",
                String.valueOf(((TextInputLayout) checkout.findViewById(R.id.cnc_customer_data_email_til)).getError()));

        ((EditText) checkout.findViewById(R.id.cnc_customer_data_email_et)).setText("erika@example.com");
        ((EditText) checkout.findViewById(R.id.cnc_customer_data_email_confirmation_et)).setText("erika@example.com");
        checkout.findViewById(R.id.to_accept_terms_btn).performClick();
        Backend.await(() -> checkout.findViewById(R.id.checkout_accept_terms_cb) != null);
        checkout.findViewById(R.id.checkout_accept_terms_cb).performClick();
        checkout.findViewById(R.id.checkout_pay_btn).performClick();
        Backend.await(() -> Backend.texts(checkout).contains("The payment was not completed. Nothing was ordered."));
        assertEquals(0, backend.server.received("place_order").size());

        PayPalCheckout.setPaid(true);
        checkout.findViewById(R.id.checkout_pay_btn).performClick();
        Backend.await(checkout::isFinishing);

        final ClickNCollectConfirmationActivity confirmation = follow(checkout, ClickNCollectConfirmationActivity.class);
        assertTrue(Backend.texts(confirmation).contains("Your order T1 is placed."));
        assertTrue(Backend.texts(confirmation).contains("Erika Muster, erika@example.com"));
        assertTrue(backend.server.received("place_order").get(0).getAsJsonObject().get("body").getAsString().contains("\"offerId\":103"));
        assertEquals(1, App.getComponent().getCheckoutStore().getCartOffers().size());
    }

    @Test
    public void aChosenGiftWrapShowsInTheBuyBox() {
        final OfferDetailActivity screen = open(104);
        screen.findViewById(R.id.detail_teaser_giftcard_selection_container).performClick();

        final Intent choose = shadowOf(screen).getNextStartedActivity();
        assertEquals(104, ((Offer) choose.getParcelableExtra("de.dorrito.mall.SELECTED_OFFER")).getId());
        final GiftCardWrapSelectionActivity wraps = Backend.start(GiftCardWrapSelectionActivity.class, choose);
        ((RecyclerView) wraps.findViewById(R.id.gift_wrap_selection_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        wraps.finish();
        shadowOf(screen).receiveResult(choose, shadowOf(wraps).getResultCode(), shadowOf(wraps).getResultIntent());

        Backend.await(() -> Backend.texts(screen).contains("Red ribbon"));
    }

    @Test
    public void anOfferPutIntoTheCartShowsInTheCart() {
        final OfferDetailActivity screen = open(103);
        choosePrice(screen, 1);
        screen.findViewById(R.id.add_to_shopping_card_btn).performClick();
        screen.openShoppingCart();

        final ShoppingCartActivity cart = follow(screen, ShoppingCartActivity.class);
        assertTrue(Backend.texts(cart).toString(), Backend.texts(cart).contains("Gift card – 25,00 €"));
        assertTrue(Backend.texts(cart).toString(), Backend.texts(cart).contains("Total: 25,00 €"));
    }
}
