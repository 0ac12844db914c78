package de.dorrito.mall.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.adapters.ContentAdapter;
import de.dorrito.mall.helpers.OfferLabelHelper;
import de.dorrito.mall.repository.CheckoutStore;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The shopping cart: the offers put into it and their total.
 */
public class ShoppingCartActivity extends BaseActivity {
    CheckoutStore checkout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle(R.string.title_shopping_cart);
        checkout = App.getComponent().getCheckoutStore();

        final List<ViewItem> items = new ArrayList<ViewItem>(checkout.getCartOffers());
        final RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ContentAdapter(this, items, this));

        final TextView message = (TextView) findViewById(R.id.message_tv);
        message.setVisibility(View.VISIBLE);
        message.setText(items.isEmpty() ? getString(R.string.shopping_cart_empty)
                : getString(R.string.shopping_cart_total, OfferLabelHelper.formatPrice(this, checkout.getCartTotal())));
    }
}
