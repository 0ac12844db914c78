/*
 * Robolectric tests for the offer detail screen and the click-and-collect flow that runs from it
 * through the cart, the customer-data and terms checkout, payment and the confirmation. Helpers
 * open an offer of centre 1 with click-and-collect and the cart shown, choose a price, follow the
 * next started activity and fill in the checkout's customer data. Payment is tried first with the
 * checkout's paid flag off, then on, and the server's record of place_order calls shows whether an
 * order was sent. The screens share the cart kept in the app component's checkout store.
 */
package de.dorrito.mall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.test.platform.app.InstrumentationRegistry;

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
        // Every offer here opens for centre 1 with click-and-collect on and the shopping cart
        // shown.
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferDetailActivity.class)
                .putExtra("de.dorrito.Mall91.OFFER_ID", offerId)
                .putExtra("de.dorrito.mall.CENTER_ID", 1)
                .putExtra("de.dorrito.Mall91.IS_CNC", true)
                .putExtra("de.dorrito.Mall91.SHOW_SHOPPING_CART", true);
        return Backend.start(OfferDetailActivity.class, intent);
    }

    private static void choosePrice(Activity screen, int position) {
        // The price spinner's position picks which price the next add-to-cart uses.
        final Spinner prices = (Spinner) screen.findViewById(R.id.detail_teaser_price_selection_tv);
        prices.setSelection(position);
        // The listener is called directly after setSelection, so the chosen price takes effect at
        // once.
        prices.getOnItemSelectedListener().onItemSelected(prices, null, position, position);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Fails unless the next started activity is of the given type; otherwise starts that type
        // from the same intent and returns it.
        final Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Backend.start(type, next);
    }

    private static void enterCustomerData(ClickNCollectAcceptTermsActivity checkout, String email) {
        ((EditText) checkout.findViewById(R.id.cnc_customer_data_full_name_et)).setText("Erika Muster");
        ((EditText) checkout.findViewById(R.id.cnc_customer_data_email_et)).setText(email);
        ((EditText) checkout.findViewById(R.id.cnc_customer_data_email_confirmation_et)).setText(email);
        // The name and the email typed twice are submitted; an invalid email keeps the checkout
        // open and sets an error on the email field, as the first checkout test shows.
        checkout.findViewById(R.id.to_accept_terms_btn).performClick();
    }

    /** Accepts the terms and pays: unpaid first, which orders nothing, then paid. */
    private ClickNCollectConfirmationActivity payUnpaidThenPaid(ClickNCollectAcceptTermsActivity checkout) {
        // The terms checkbox appears only after the checkout has loaded its next step.
        Backend.await(() -> checkout.findViewById(R.id.checkout_accept_terms_cb) != null);
        checkout.findViewById(R.id.checkout_accept_terms_cb).performClick();
        checkout.findViewById(R.id.checkout_pay_btn).performClick();
        // With payment not completed, the checkout shows its message and no place_order call may
        // reach the server.
        Backend.await(() -> Backend.texts(checkout).contains("The payment was not completed. Nothing was ordered."));
        assertEquals(0, backend.server.received("place_order").size());

        // With the checkout's paid flag set, the same pay click must now complete.
        PayPalCheckout.setPaid(true);
        checkout.findViewById(R.id.checkout_pay_btn).performClick();
        // A paid checkout finishes and starts the confirmation, which is returned.
        Backend.await(checkout::isFinishing);
        return follow(checkout, ClickNCollectConfirmationActivity.class);
    }

    @Test
    public void anOfferShowsWithItsShop() {
        final OfferDetailActivity screen = open(101);

        assertTrue(Backend.texts(screen).contains("Sneaker sale"));
        assertTrue(Backend.texts(screen).contains("Shoe Corner"));
    }

    @Test
    public void aClickAndCollectOrderIsPlacedOnlyWhenPaid() {
        // Offer 103 is the click-and-collect offer, showing its pickup note.
        final OfferDetailActivity screen = open(103);
        assertTrue(Backend.texts(screen).contains("Pick it up at the info desk."));
        // The buy button starts disabled, before any price is chosen and added.
        assertTrue(!screen.findViewById(R.id.buy_with_paypal_now_btn).isEnabled());
        // Position 2 is picked and added to the cart before buying.
        choosePrice(screen, 2);
        screen.findViewById(R.id.add_to_shopping_card_btn).performClick();
        screen.findViewById(R.id.buy_with_paypal_now_btn).performClick();

        final ClickNCollectAcceptTermsActivity checkout = follow(screen, ClickNCollectAcceptTermsActivity.class);
        enterCustomerData(checkout, "erika");
        // "erika" has no domain, so the checkout must reject it with the e-mail error.
        assertEquals("Please enter a valid e-mail address.",
                String.valueOf(((TextInputLayout) checkout.findViewById(R.id.cnc_customer_data_email_til)).getError()));

        enterCustomerData(checkout, "erika@example.com");
        final ClickNCollectConfirmationActivity confirmation = payUnpaidThenPaid(checkout);
        assertTrue(Backend.texts(confirmation).contains("Your order T1 is placed."));
        assertTrue(Backend.texts(confirmation).contains("Erika Muster, erika@example.com"));
        // The order is sent as a JSON string in the body field and must name offer 103.
        assertTrue(backend.server.received("place_order").get(0).getAsJsonObject().get("body").getAsString().contains("\"offerId\":103"));
        // After this buy-now order the checkout store still holds the one offer added to the cart.
        assertEquals(1, App.getComponent().getCheckoutStore().getCartOffers().size());
    }

    @Test
    public void aChosenGiftWrapShowsInTheBuyBox() {
        final OfferDetailActivity screen = open(104);
        // Fields and typed values are matched by index: name, email, email again, then recipient,
        // street, postal code and city of the shipping address.
        final int[] fields = {R.id.cnc_customer_data_full_name_et, R.id.cnc_customer_data_email_et, R.id.cnc_customer_data_email_confirmation_et,
                R.id.shopping_address_recipient_et, R.id.shopping_address_street_et, R.id.shopping_address_postalcode_et, R.id.shopping_address_city_et};
        final String[] typed = {"Erika Muster", "erika@example.com", "erika@example.com", "Erika Muster", "Hauptstr. 1", "22391", "Hamburg"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(typed[i]);
        }
        // With all data typed, buy is still disabled until a gift wrap is chosen.
        assertTrue(!screen.findViewById(R.id.buy_with_paypal_now_btn).isEnabled());
        screen.findViewById(R.id.detail_teaser_giftcard_selection_container).performClick();

        final Intent choose = shadowOf(screen).getNextStartedActivity();
        // Tapping the gift card area starts the wrap selection, passing offer 104 as a parcel.
        assertEquals(104, ((Offer) choose.getParcelableExtra("de.dorrito.mall.SELECTED_OFFER")).getId());
        final GiftCardWrapSelectionActivity wraps = Backend.start(GiftCardWrapSelectionActivity.class, choose);
        ((RecyclerView) wraps.findViewById(R.id.gift_wrap_selection_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        wraps.finish();
        shadowOf(screen).receiveResult(choose, shadowOf(wraps).getResultCode(), shadowOf(wraps).getResultIntent());

        // The chosen wrap's name must appear, the typed name must survive the result, and buy must
        // become enabled.
        Backend.await(() -> Backend.texts(screen).contains("Red ribbon"));
        assertEquals("Erika Muster", ((EditText) screen.findViewById(R.id.cnc_customer_data_full_name_et)).getText().toString());
        assertTrue(screen.findViewById(R.id.buy_with_paypal_now_btn).isEnabled());
    }

    @Test
    public void theCartIsOrderedAsOneOrderAndIsThenEmpty() {
        final OfferDetailActivity screen = open(103);
        // Two prices of offer 103 are added, positions 1 and 2; the cart shows them as 25,00 € and
        // 50,00 €, for a total of 75,00 €.
        choosePrice(screen, 1);
        screen.findViewById(R.id.add_to_shopping_card_btn).performClick();
        choosePrice(screen, 2);
        screen.findViewById(R.id.add_to_shopping_card_btn).performClick();
        // The cart is opened from the detail screen, and the next started activity must be the
        // cart.
        screen.openShoppingCart();

        final ShoppingCartActivity cart = follow(screen, ShoppingCartActivity.class);
        assertTrue(Backend.texts(cart).toString(), Backend.texts(cart).contains("Gift card – 25,00 €"));
        assertTrue(Backend.texts(cart).toString(), Backend.texts(cart).contains("Total: 75,00 €"));
        cart.findViewById(R.id.shopping_cart_buy_btn).performClick();
        final ClickNCollectAcceptTermsActivity checkout = follow(cart, ClickNCollectAcceptTermsActivity.class);
        enterCustomerData(checkout, "erika@example.com");
        assertTrue(Backend.texts(payUnpaidThenPaid(checkout)).contains("Sum: 75,00 €"));

        final String order = backend.server.received("place_order").get(0).getAsJsonObject().get("body").getAsString();
        // Both cart lines go out in one place_order call, each as its own item with quantity 1, in
        // the order added: 25.00, then 50.00.
        assertTrue(order, order.contains("\"orderItems\":[{\"offerId\":103,\"quantity\":1,\"price\":25.00},{\"offerId\":103,\"quantity\":1,\"price\":50.00}]"));
        // Resuming the cart makes it show the store again, now emptied by the order, and the buy
        // button must be hidden.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(cart);
        assertTrue(Backend.texts(cart).toString(), Backend.texts(cart).contains("Your cart is empty.") && !Backend.texts(cart).contains("Gift card – 25,00 €"));
        assertEquals(View.GONE, cart.findViewById(R.id.shopping_cart_buy_btn).getVisibility());
        // Resuming the detail screen refreshes its menu; the cart item's title must show the count
        // 0.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        Backend.await(() -> shadowOf(screen).getOptionsMenu().findItem(R.id.action_shopping_cart).getTitle().toString().equals(screen.getString(R.string.action_shopping_cart, 0)));
    }
}
