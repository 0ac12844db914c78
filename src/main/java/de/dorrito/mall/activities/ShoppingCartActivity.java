/*
 * Shows the cart held by the CheckoutStore and starts its purchase. onResume rebuilds the rows and
 * the total from the store each time the screen shows, and hides the buy button when the cart is
 * empty. The buy button turns the cart into a BraintreeOrder and stores it in the CheckoutStore
 * with setOrder before it starts ClickNCollectAcceptTermsActivity. The footer names the click &
 * collect email address from the center config, or stays empty.
 */
package de.dorrito.mall.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.helpers.OfferLabelHelper;
import de.dorrito.mall.models.BraintreeOrder;
import de.dorrito.mall.models.BraintreeOrderItem;
import de.dorrito.mall.models.CenterConfig;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.ShoppingCartFooter;
import de.dorrito.mall.repository.CheckoutStore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The shopping cart: each offer put into it with its chosen price, the total, the purchase of
 * the whole cart through the click & collect checkout, and the address that answers questions
 * about click & collect.
 */
public class ShoppingCartActivity extends BaseActivity {
    /**
     * Taken from the app component in onCreate. Both onResume and the buy button read the cart
     * through it, and onCreate always runs before onResume.
     */
    private CheckoutStore checkout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        setTitle(R.string.title_shopping_cart);
        checkout = App.getComponent().getCheckoutStore();
        findViewById(R.id.shopping_cart_buy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<Offer> offers = checkout.getCartOffers();
                final List<BraintreeOrderItem> orderItems = new ArrayList<>();
                for (int i = 0; i < offers.size(); i++) {
                    // Offers and prices are read by the same index, so the price list must line up
                    // with the offer list. Each offer goes into the order with quantity 1 at its
                    // chosen price.
                    orderItems.add(new BraintreeOrderItem(offers.get(i).getId(), 1, checkout.getCartPrices().get(i).getPrice()));
                }
                // The total comes from the store and is not summed from the items here. The offers
                // list is copied into a new ArrayList, so the order holds a list of its own.
                checkout.setOrder(new BraintreeOrder(preferences.getDeviceUuidOrThrow(), null, BigDecimal.ZERO, null, null, checkout.getCartTotal(),
                        null, null, null, orderItems, new ArrayList<>(offers), Boolean.TRUE));
                startActivity(new Intent(ShoppingCartActivity.this, ClickNCollectAcceptTermsActivity.class));
            }
        });

        final CenterConfig config = appState.getCenterConfig();
        // Without a center config the footer gets a null address, and the text view below is then
        // set to an empty string.
        final ShoppingCartFooter footer = new ShoppingCartFooter(config != null ? config.getCnCEmailAddress() : null);
        ((TextView) findViewById(R.id.shopping_cart_footer_tv)).setText(footer.getEmailAdress() != null
                ? getString(R.string.shopping_cart_footer, footer.getEmailAdress()) : "");
    }

    /**
     * Draws the cart as it is now, also when the screen comes back after the cart was bought.
     */
    @Override
    protected void onResume() {
        super.onResume();
        final LinearLayout list = (LinearLayout) findViewById(R.id.shopping_cart_list);
        // onResume runs again each time the screen returns, so the old rows are cleared first to
        // keep them from piling up.
        list.removeAllViews();
        final List<Offer> offers = checkout.getCartOffers();
        for (int i = 0; i < offers.size(); i++) {
            final TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.row_text, list, false);
            row.setText(getString(R.string.shopping_cart_item, offers.get(i).getTitle(), OfferLabelHelper.formatPrice(this, checkout.getCartPrices().get(i))));
            list.addView(row);
        }
        ((TextView) findViewById(R.id.shopping_cart_total_tv)).setText(offers.isEmpty() ? getString(R.string.shopping_cart_empty)
                : getString(R.string.shopping_cart_total, OfferLabelHelper.formatPrice(this, checkout.getCartTotal())));
        // With no offers the buy button is gone, so no empty order can be built from this screen.
        findViewById(R.id.shopping_cart_buy_btn).setVisibility(offers.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
