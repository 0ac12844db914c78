package de.dorrito.mall.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.models.CustomerCard;
import de.dorrito.mall.models.CustomerCardConfig;
import de.dorrito.mall.models.CustomerCardShopAdvantage;
import de.dorrito.mall.models.User;
import de.dorrito.mall.rest.PageSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The center's customer card: the card with the user's name, its advantages and the shops that
 * give card holders an advantage.
 */
public class CustomerCardActivity extends BaseActivity {
    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_card);
        setTitle(R.string.title_customer_card);
        progress = findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        final int centerId = getIntent().getIntExtra("de.dorrito.mall.CENTER_ID", 0);
        apiRepository.loadCustomerCardConfig(preferences.getCustomerCardUrl(centerId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PageSubscriber<CustomerCardConfig>(progress, this) {
                    @Override
                    protected void onPage(CustomerCardConfig config) {
                        showCard(config);
                    }
                }.forData());
    }

    private void showCard(CustomerCardConfig config) {
        final User user = App.getInstance().getBookmarkCache().getUser();
        final String userName = user != null ? ((user.getFirstName() != null ? user.getFirstName() : "") + " "
                + (user.getLastName() != null ? user.getLastName() : "")).trim() : "";
        final CustomerCard card = new CustomerCard(userName, config.getHeadline(), config.getAdvantageText(), config.getImageUrl());
        ((TextView) findViewById(R.id.customer_card_headline_tv)).setText(card.getHeadline());
        ((TextView) findViewById(R.id.customer_card_user_tv)).setText(card.getUsername());
        ((TextView) findViewById(R.id.customer_card_advantages_tv)).setText(card.getCardAdvantageText());
        if (!TextUtils.isEmpty(card.getImageUrl())) {
            Picasso.with(this).load(card.getImageUrl()).placeholder(R.drawable.teaser_image_placeholder)
                    .into((ImageView) findViewById(R.id.customer_card_iv));
        }
        final LinearLayout shops = (LinearLayout) findViewById(R.id.customer_card_shops);
        if (config.getShopAdvantages() != null) {
            for (CustomerCardShopAdvantage advantage : config.getShopAdvantages()) {
                final TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.row_text, shops, false);
                row.setText(advantage.getAdvantageText());
                shops.addView(row);
            }
        }
    }
}
