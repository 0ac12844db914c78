package de.dorrito.mall.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.adapters.ContentAdapter;
import de.dorrito.mall.helpers.CenterHelper;
import de.dorrito.mall.models.ShopDetail;
import de.dorrito.mall.models.Title;
import de.dorrito.mall.rest.PageSubscriber;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A shop: its name, floors and description, the button to its place on the floor map, and its
 * offers.
 */
public class ShopDetailActivity extends BaseActivity {
    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        progress = findViewById(R.id.progress);
        loadShop(getIntent().getIntExtra("de.dorrito.mall.SHOP_ID", 0));
    }

    private void loadShop(int shopId) {
        progress.setVisibility(View.VISIBLE);
        apiRepository.fetchShopDetailRx(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PageSubscriber<ShopDetail>(progress, this) {
                    @Override
                    protected void onPage(ShopDetail shop) {
                        showShop(shop);
                    }
                });
    }

    private void showShop(final ShopDetail shop) {
        setTitle(shop.getTitle());
        ((TextView) findViewById(R.id.shop_title_tv)).setText(shop.getTitle());
        ((TextView) findViewById(R.id.shop_floors_tv)).setText(TextUtils.isEmpty(shop.getFloors()) ? "" : shop.getFloors());
        ((TextView) findViewById(R.id.shop_description_tv)).setText(TextUtils.isEmpty(shop.getDescription()) ? "" : shop.getDescription());
        final View location = findViewById(R.id.shop_location_btn);
        location.setEnabled(shop.getCenterFloor() != null && !shop.getCenterFloor().isEmpty());
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCenterFloorMaps(CenterHelper.getCenterId(), shop.getCenterFloor());
            }
        });

        final List<ViewItem> items = new ArrayList<>();
        if (shop.getOffers() != null && !shop.getOffers().isEmpty()) {
            items.add(new Title(getString(R.string.title_offers)));
            items.addAll(shop.getOffers());
        }
        final RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ContentAdapter(this, items, this));
    }
}
