/*
 * Extends the teaser row binding for offers: after the base bind it shows the shop and the like
 * button with its count. A like tap calls the BookmarkListener to like or unlike, depending on the
 * bookmark cache. It then asks the click handler to rebind the row by adapter position instead of
 * updating the view itself; other taps go to the base holder.
 */
package de.dorrito.mall.adapters2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.data.BookmarkCache;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

/**
 * Base of the offer teaser rows: adds the shop, the likes and the like button. A like is shown
 * at once, and the adapter rebinds every row of the offer.
 */
public abstract class BaseOfferTeaserAdapterDelegate extends BaseTeaserAdapterDelegate
{
	private final BaseTeaserClickHandler teaserClickHandler;

	public BaseOfferTeaserAdapterDelegate(int viewType, Context context, BaseTeaserClickHandler teaserClickHandler, BookmarkListener bookmarkListener)
	{
		super(viewType, context, bookmarkListener);
		this.teaserClickHandler = teaserClickHandler;
	}

	@Override
	public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder viewHolder)
	{
		super.onBindViewHolder(items, position, viewHolder);
		final Offer offer = (Offer) items.get(position);
		final BaseOfferViewHolder holder = (BaseOfferViewHolder) viewHolder;
		// The handler is set at bind, not in the holder constructor, so the holder must be bound
		// before a like tap.
		holder.clickHandler = teaserClickHandler;
		// A null shop shows as an empty subline, which replaces any text left from a recycled row.
		holder.sublineView.setText(offer.getShop() != null ? offer.getShop() : "");
		final boolean liked = App.getInstance().getBookmarkCache().isOfferLiked(offer.getId());
		holder.likeView.setSelected(liked);
		// Example: 4 stored likes show as 5 while the cache marks the offer as liked, and as 4
		// otherwise.
		holder.likeView.setText(String.valueOf(offer.getLikes() + (liked ? 1 : 0)));
	}

	public static class BaseOfferViewHolder extends BaseTeaserViewHolder
	{
		TextView typeView;
		View cardView;
		TextView sublineView;
		TextView likeView;
		BaseTeaserClickHandler clickHandler;

		public BaseOfferViewHolder(View itemView, BookmarkListener bookmarkListener)
		{
			super(itemView, bookmarkListener);
			typeView = (TextView) itemView.findViewById(R.id.teaser_type_tv);
			cardView = itemView.findViewById(R.id.teaser_card_view);
			sublineView = (TextView) itemView.findViewById(R.id.teaser_subline_tv);
			likeView = (TextView) itemView.findViewById(R.id.teaser_like_btn);
			likeView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v)
		{
			if (v == likeView)
			{
				// The offer is read back from the row's tag_teaser tag, so the row must have been
				// bound to an Offer.
				final Offer offer = (Offer) itemView.getTag(R.id.tag_teaser);
				final BookmarkCache ratings = App.getInstance().getBookmarkCache();
				if (ratings.isOfferLiked(offer.getId()))
				{
					bookmarkListener.onUnlikeOffer(offer);
				}
				else
				{
					bookmarkListener.onLikeOffer(offer);
				}
				clickHandler.onItemChanged(getAdapterPosition());
			}
			else
			{
				super.onClick(v);
			}
		}
	}
}
