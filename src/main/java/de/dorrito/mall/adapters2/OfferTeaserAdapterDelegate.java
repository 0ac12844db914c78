/*
 * Renders the standard offer teaser card for any Teasable with teaser type 0, on top of the base
 * offer teaser binding. Click-and-collect offers get their own badge style and a visible price
 * label. Other offers get a generic type badge and no price; the badge is hidden when its label is
 * empty or when the offer is a card while cards are disabled. A redeemed coupon gets an overlay,
 * and read-only mode hides the card view and disables clicks.
 */
package de.dorrito.mall.adapters2;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.helpers.OfferLabelHelper;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.models.OfferType;
import de.dorrito.mall.models.Teasable;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class OfferTeaserAdapterDelegate extends BaseOfferTeaserAdapterDelegate
{
	private final boolean readOnly;
	private final boolean cardsEnabled;

	public OfferTeaserAdapterDelegate(Context context, BookmarkListener bookmarkListener, BaseTeaserAdapterDelegate.BaseTeaserClickHandler teaserClickHandler, boolean readOnly, int viewType)
	{
		super(viewType, context, teaserClickHandler, bookmarkListener);
		this.readOnly = readOnly;
		// Captured once at construction, like readOnly, so both stay fixed for the delegate's
		// lifetime.
		cardsEnabled = App.getInstance().getAppState().isCardsEnabled();
	}

	@Override
	public boolean isForViewType(List<ViewItem> items, int position)
	{
		ViewItem item = items.get(position);
		return item instanceof Teasable && ((Teasable) item).getTeaserType() == 0;
	}

	@Override
	public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder vh)
	{
		super.onBindViewHolder(items, position, vh);
		// The cast assumes that every type-0 Teasable is an Offer.
		Offer offer = (Offer) items.get(position);
		OfferTeaserViewHolder holder = (OfferTeaserViewHolder) vh;

		// Each branch sets the text, background, color and visibility of typeView, because
		// recycled holders keep the style of their previous item.
		if (OfferType.CLICK_AND_COLLECT == offer.getOfferType())
		{
			holder.typeView.setText(R.string.feature_clickncollect_title);
			holder.typeView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_teaser_cnc));
			holder.typeView.setTextColor(ContextCompat.getColor(context, R.color.greyish_brown));
			holder.typeView.setVisibility(View.VISIBLE);

			// The price text comes from OfferLabelHelper for the whole offer, not only for its
			// type.
			String offerLabel = OfferLabelHelper.getOfferLabel(context, offer);
			holder.priceView.setText(offerLabel);
			holder.priceView.setVisibility(View.VISIBLE);
		}
		else
		{
			String typeLabelText = OfferLabelHelper.getOfferTypeLabel(context, offer.getOfferType());

			boolean isCard = OfferType.CARD.equals(offer.getOfferType());
			boolean hideCard = isCard && !cardsEnabled;

			if (!TextUtils.isEmpty(typeLabelText) && !hideCard)
			{
				holder.typeView.setText(typeLabelText);
				holder.typeView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_teaser_offertype));
				holder.typeView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
				holder.typeView.setVisibility(View.VISIBLE);
			}
			else
			{
				// INVISIBLE keeps the badge's space in the layout.
				holder.typeView.setVisibility(View.INVISIBLE);
			}

			holder.priceView.setVisibility(View.INVISIBLE);
		}

		// Only an offer whose type string is offerCoupon can show the redeemed overlay.
		boolean used = "offerCoupon".equals(offer.getType()) && offer.isCouponRedeemed();
		holder.overlayView.setVisibility(used ? View.VISIBLE : View.INVISIBLE);

		// There is no else branch; because readOnly is final, every holder bound by this delegate
		// is either always read-only or never read-only.
		if (readOnly)
		{
			holder.cardView.setVisibility(View.INVISIBLE);
			holder.itemView.setClickable(false);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
	{
		View view = inflater.inflate(R.layout.teaser, parent, false);
		OfferTeaserViewHolder holder = new OfferTeaserViewHolder(view, bookmarkListener);
		return holder;
	}

	static class OfferTeaserViewHolder extends BaseOfferViewHolder
	{
		TextView priceView;
		View overlayView;

		public OfferTeaserViewHolder(View itemView, BookmarkListener listener)
		{
			super(itemView, listener);
			priceView = (TextView) itemView.findViewById(R.id.teaser_price_tv);
			overlayView = itemView.findViewById(R.id.teaser_overlay);
		}
	}
}
