/*
 * Shows one coupon offer and lets the user like, bookmark and redeem it. onCreate reads the image
 * URL, coupon id and center id from the launching intent, draws the image at once, then attaches
 * to a presenter taken from the app component and asks it to load the offer. The presenter answers
 * through the CouponContract.View methods here: showItems fills the RecyclerView, whose adapter
 * draws CouponDetail rows with CouponDetailTeaserAdapterDelegate and shop rows with
 * ShopTeaserAdapterDelegate. Taps on the likes view and on a row's redeem button both reach
 * onClick, which hands them to the presenter. The presenter is attached before loading and
 * detached in onDestroy.
 */
package de.dorrito.mall.ui.coupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates.ListDelegationAdapter;
import com.squareup.picasso.Picasso;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.activities.BaseActivity;
import de.dorrito.mall.adapters2.ShopTeaserAdapterDelegate;
import de.dorrito.mall.models.BookmarkChange;
import de.dorrito.mall.models.Coupon;
import de.dorrito.mall.models.CouponDetail;
import de.dorrito.mall.models.OfferDetail;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A coupon offer: its image, the coupon with its state and the redeem button, and its shop. The
 * presenter does the work; this screen shows what it reports.
 */
public class CouponDetailActivity extends BaseActivity implements CouponContract.View, View.OnClickListener {
    private CouponContract.Presenter presenter;
    private CouponAdapter adapter;
    /**
     * One indicator serves both the initial load and a redeem; showLoading, showItems,
     * showLoadingError and showRedeemProgress each switch it.
     */
    private View progress;
    /**
     * Acts as the like button and as the label of the like count; showLikes sets its selected
     * state, text and enabled state together.
     */
    private TextView likesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        setTitle(R.string.title_coupon);
        progress = findViewById(R.id.progress);
        likesView = (TextView) findViewById(R.id.coupon_likes_btn);
        likesView.setOnClickListener(this);
        // The image is drawn from the intent before the presenter loads anything, so the header
        // does not wait for the network; a missing or empty extra skips it.
        final String imageUrl = getIntent().getStringExtra("de.dorrito.mall.OFFER_IMAGE_URL");
        if (!TextUtils.isEmpty(imageUrl)) {
            showImage(imageUrl);
        }
        // Starts editable; onDifferentCenter may later replace it with a read-only adapter.
        adapter = new CouponAdapter(false);
        final RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // Attaching before loadOfferDetail lets callbacks that come during the load reach this
        // view. A missing id extra arrives as 0, and the inherited calledViaDeeplink flag is
        // passed on unchanged.
        presenter = App.getComponent().getCouponPresenter();
        presenter.attachView(this);
        presenter.loadOfferDetail(getIntent().getIntExtra("de.dorrito.Mall91.COUPON_ID", 0),
                getIntent().getIntExtra("de.dorrito.mall.CENTER_ID", 0), calledViaDeeplink);
    }

    @Override
    protected void onDestroy() {
        // The presenter drops this view before the activity goes away.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The likes view is a single field, so it is matched by identity; the redeem button lives
        // inside a recycled row, so it is matched by id.
        if (v == likesView) {
            presenter.toggleLike();
        } else if (v.getId() == R.id.coupon_redeem_btn) {
            // Disabled at once so a second tap cannot send a second redeem. showRedeemError
            // rebinds the row, and the delegate then sets the button from the coupon's state
            // again.
            v.setEnabled(false);
            // The delegate stores the bound CouponDetail under tag_teaser, so the id is the one of
            // the row that was tapped.
            presenter.redeemCoupon(((CouponDetail) v.getTag(R.id.tag_teaser)).getId());
        }
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingError() {
        progress.setVisibility(View.GONE);
        showMessageRes(R.string.error_1001_message);
    }

    @Override
    public void showImage(String imageUrl) {
        Picasso.with(this).load(imageUrl).placeholder(R.drawable.teaser_image_placeholder).into((ImageView) findViewById(R.id.coupon_image_iv));
    }

    @Override
    public void showItems(List<ViewItem> items) {
        progress.setVisibility(View.GONE);
        // The adapter's own list is refilled rather than replaced, because the adapter keeps that
        // list instance.
        adapter.getItems().clear();
        adapter.getItems().addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateCouponDetail(CouponDetail couponDetail) {
        final List<ViewItem> items = adapter.getItems();
        // Each CouponDetail entry is swapped for the new one and only its position is notified, so
        // the shop row keeps its view.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof CouponDetail) {
                items.set(i, couponDetail);
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void showLikes(boolean liked, int likes, boolean likeEnabled) {
        likesView.setSelected(liked);
        likesView.setText(String.valueOf(likes));
        likesView.setEnabled(likeEnabled);
    }

    @Override
    public void toggleLike(boolean liked, int likes, OfferDetail offerDetail) {
        // Hands the change to the inherited like handlers, then shows the new state with the
        // button enabled again.
        if (liked) {
            onLikeOffer(offerDetail);
        } else {
            onUnlikeOffer(offerDetail);
        }
        showLikes(liked, likes, true);
    }

    @Override
    public void onBookmarkChanged(BookmarkChange bookmarkChange) {
        for (ViewItem item : adapter.getItems()) {
            // Matches by id, changes the item in place and redraws the whole list.
            if (item instanceof CouponDetail && ((CouponDetail) item).getId() == bookmarkChange.getBookmark().getId()) {
                ((CouponDetail) item).setBookmarked(bookmarkChange.isBookmark());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDifferentCenter() {
        // Delegates take readOnly only when built, so a new adapter over the same items is created
        // and set on the list; its coupon row then shows a disabled redeem button.
        likesView.setEnabled(false);
        final List<ViewItem> items = adapter.getItems();
        adapter = new CouponAdapter(true);
        adapter.setItems(items);
        ((RecyclerView) findViewById(R.id.list)).setAdapter(adapter);
    }

    @Override
    public void showComingSoon(int centerId) {
        final TextView info = (TextView) findViewById(R.id.coupon_info_tv);
        info.setVisibility(View.VISIBLE);
        info.setText(R.string.coupon_coming_soon);
    }

    @Override
    public void showMessage(String message, int actionRes) {
        showMessageWithAction(message, actionRes);
    }

    @Override
    public void showRedeemProgress(boolean inProgress) {
        progress.setVisibility(inProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCoupon(Coupon coupon) {
        // Shows the coupon's code image, then the same success text as showRedeemSuccess.
        final ImageView code = (ImageView) findViewById(R.id.coupon_code_iv);
        code.setVisibility(View.VISIBLE);
        Picasso.with(this).load(coupon.getImage()).into(code);
        showRedeemSuccess();
    }

    @Override
    public void showRedeemSuccess() {
        final TextView info = (TextView) findViewById(R.id.coupon_info_tv);
        info.setVisibility(View.VISIBLE);
        info.setText(R.string.coupon_redeem_success);
    }

    @Override
    public void showRedeemedInfo() {
        final TextView info = (TextView) findViewById(R.id.coupon_info_tv);
        info.setVisibility(View.VISIBLE);
        info.setText(R.string.coupon_status_redeemed);
    }

    @Override
    public void showAlreadyRedeemedError() {
        showMessageRes(R.string.coupon_already_redeemed_error);
    }

    @Override
    public void showRedeemError() {
        // Rebinding re-derives the redeem button's enabled state from the coupon, which undoes the
        // disable done in onClick.
        adapter.notifyDataSetChanged();
        showMessageRes(R.string.coupon_redeem_error);
    }

    /**
     * The coupon row and the shop row; read-only for a coupon of another center.
     */
    private class CouponAdapter extends ListDelegationAdapter<List<ViewItem>> {
        /**
         * The coupon delegate gets 13 as its view type, the same teaser type its isForViewType
         * accepts. This activity is passed as context, bookmark listener and redeem click
         * listener. The empty list means getItems returns a list before showItems is first called.
         */
        CouponAdapter(boolean readOnly) {
            delegatesManager.addDelegate(new CouponDetailTeaserAdapterDelegate(CouponDetailActivity.this, CouponDetailActivity.this,
                    CouponDetailActivity.this, 13, readOnly));
            delegatesManager.addDelegate(new ShopTeaserAdapterDelegate(CouponDetailActivity.this, CouponDetailActivity.this, 11, true));
            setItems(new ArrayList<ViewItem>());
        }
    }
}
