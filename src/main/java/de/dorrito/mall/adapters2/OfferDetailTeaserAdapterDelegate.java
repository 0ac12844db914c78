/*
 * Renders the detail header for OfferDetail items with teaser type 2, on top of the base detail
 * binding. Binding resolves the center id and shows the center label outside read-only mode. It
 * shows a link row when the offer has a URL, and shows an offer type label unless that label is
 * empty or the offer is a card while cards are disabled. Link clicks pass the URL stored in a tag
 * to the OfferActionCallback, and every other click falls through to the base holder.
 */
package de.dorrito.mall.adapters2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.activities.OfferActionCallback;
import de.dorrito.mall.helpers.CenterHelper;
import de.dorrito.mall.helpers.OfferLabelHelper;
import de.dorrito.mall.models.OfferDetail;
import de.dorrito.mall.models.OfferType;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class OfferDetailTeaserAdapterDelegate extends BaseDetailTeaserAdapterDelegate
{
	private OfferActionCallback urlListener;
	private final boolean cardsEnabled;

	public OfferDetailTeaserAdapterDelegate(Context context, OfferActionCallback urlListener, BookmarkListener bookmarkListener, int viewType, boolean readOnly)
	{
		super(viewType, context, bookmarkListener, readOnly);
		this.urlListener = urlListener;
		// The cards flag is read once at construction, so a later change in app state does not
		// reach this delegate until a new one is created.
		cardsEnabled = App.getInstance().getAppState().isCardsEnabled();
	}

	@Override
	public boolean isForViewType(List<ViewItem> items, int position)
	{
		ViewItem item = items.get(position);
		return item instanceof OfferDetail && ((OfferDetail) item).getTeaserType() == 2;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
	{
		View view = inflater.inflate(R.layout.offer_detail_teaser, parent, false);
		OfferDetailViewHolder holder = new OfferDetailViewHolder(view, urlListener, bookmarkListener);
		return holder;
	}

	@Override
	public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder vh)
	{
		super.onBindViewHolder(items, position, vh);
		OfferDetail item = (OfferDetail) items.get(position);
		OfferDetailViewHolder holder = (OfferDetailViewHolder) vh;

		// A center id of 0 falls back to the currently selected center; for example, an item with
		// center 0 while center 7 is selected is tagged with 7.
		int itemCenterId = (item.getCenterId() == 0) ? CenterHelper.getCenterId() : item.getCenterId();

		holder.centerView.setTag(R.id.tag_center_id, itemCenterId);

		boolean showCenter = false;
		if (!readOnly)
		{
			showCenter = true;
		}

		holder.centerLabel.setVisibility(showCenter ? View.VISIBLE : View.GONE);

		String url = item.getUrl();
		boolean showUrl = false;
		if (!TextUtils.isEmpty(url))
		{
			showUrl = true;
		}

		if (showUrl)
		{
			String title = item.getUrlTitle();

			holder.linkView.setTag(R.id.tag_url, item.getUrl());
			// An empty or null link title falls back to the generic detail link string.
			holder.linkView.setText(TextUtils.isEmpty(title) ? context.getString(R.string.detail_link) : title);
			holder.linkContainerView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.linkContainerView.setVisibility(View.GONE);
		}

		String typeLabelText = OfferLabelHelper.getOfferTypeLabel(context, item.getOfferType());

		boolean isCard = OfferType.CARD.equals(item.getOfferType());
		// A card offer hides its type label only while cards are disabled for the app.
		boolean hideCard = isCard && !cardsEnabled;

		if (!TextUtils.isEmpty(typeLabelText) && !hideCard)
		{
			holder.offerTypeView.setText(typeLabelText);
			holder.offerTypeView.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE keeps the label's space, so the header layout does not shift.
			holder.offerTypeView.setVisibility(View.INVISIBLE);
		}
	}

	static class OfferDetailViewHolder extends BaseDetailViewHolder
	{
		OfferActionCallback linkListener;
		TextView offerTypeView;
		View linkContainerView;
		TextView linkView;

		public OfferDetailViewHolder(View itemView, OfferActionCallback linkListener, BookmarkListener bookmarkListener)
		{
			super(itemView, bookmarkListener);
			this.linkListener = linkListener;
			offerTypeView = (TextView) itemView.findViewById(R.id.teaser_offertype);
			linkContainerView = itemView.findViewById(R.id.detail_teaser_link_container);
			linkView = (TextView) itemView.findViewById(R.id.detail_teaser_link);
			linkView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v)
		{
			// Only the link view is handled here, and clicks on any other view go to the base
			// holder's onClick.
			switch (v.getId())
			{
			case R.id.detail_teaser_link:
				String url = (String) v.getTag(R.id.tag_url);
				linkListener.openUrl(url);
				break;
			default:
				super.onClick(v);
				break;
			}
		}
	}
}
