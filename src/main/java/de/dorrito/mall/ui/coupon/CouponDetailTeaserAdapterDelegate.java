/*
 * Binds the header row of a coupon offer. The base class binds the shared detail teaser and its
 * bookmark button, and this subclass adds a status text taken from the coupon's state and a redeem
 * button. The button carries its CouponDetail as a tag and sends clicks to the given listener,
 * which reads the coupon id back from that tag.
 */
package de.dorrito.mall.ui.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.adapters2.BaseDetailTeaserAdapterDelegate;
import de.dorrito.mall.models.CouponDetail;
import de.dorrito.mall.models.Teasable;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

/**
 * The detail header of a coupon offer with the state of its coupon and the button that redeems
 * it, enabled only while the coupon is available.
 */
public class CouponDetailTeaserAdapterDelegate extends BaseDetailTeaserAdapterDelegate {
    private final View.OnClickListener redeemListener;

    public CouponDetailTeaserAdapterDelegate(Context context, BookmarkListener bookmarkListener, View.OnClickListener redeemListener, int viewType, boolean readOnly) {
        super(viewType, context, bookmarkListener, readOnly);
        this.redeemListener = redeemListener;
    }

    @Override
    public boolean isForViewType(List<ViewItem> items, int position) {
        final ViewItem item = items.get(position);
        return item instanceof Teasable && ((Teasable) item).getTeaserType() == 13;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BaseDetailViewHolder(inflater.inflate(R.layout.coupon_detail_teaser, parent, false), bookmarkListener);
    }

    @Override
    public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder holder) {
        // The base class binds first; the status text and the redeem button are then set on top.
        super.onBindViewHolder(items, position, holder);
        final CouponDetail coupon = (CouponDetail) items.get(position);
        final TextView status = (TextView) holder.itemView.findViewById(R.id.coupon_status_tv);
        final Button redeem = (Button) holder.itemView.findViewById(R.id.coupon_redeem_btn);
        // Any state not named here, AVAILABLE included, shows the available text.
        switch (coupon.getCouponState()) {
            case CouponDetail.ALREADY_REDEEMED:
                status.setText(R.string.coupon_status_redeemed);
                break;
            case CouponDetail.NOT_AVAILABLE:
                status.setText(R.string.coupon_status_none_left);
                break;
            case CouponDetail.COUPON_EXPIRED:
                status.setText(R.string.coupon_status_expired);
                break;
            default:
                status.setText(R.string.coupon_status_available);
                break;
        }
        // Enabled only for an editable row whose coupon is AVAILABLE. For example, an expired
        // coupon shows its expired text and a disabled button, and a row of another center stays
        // disabled even when its coupon is available.
        redeem.setEnabled(!readOnly && coupon.getCouponState() == CouponDetail.AVAILABLE);
        // Tag and listener are set again on each bind because holders are reused for other rows.
        redeem.setTag(R.id.tag_teaser, coupon);
        redeem.setOnClickListener(redeemListener);
    }
}
