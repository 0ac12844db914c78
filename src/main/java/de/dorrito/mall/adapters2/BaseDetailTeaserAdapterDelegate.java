/*
 * Binds a DetailTeasable to a detail header: its texts, its image, the name of the center the
 * screen is about, and the action buttons, whose like state and count are filled in only for
 * offers. The holder handles like, bookmark and share taps itself and reads the bound item back
 * from the tag_teaser tag set at bind. Likes show as the stored count plus one when the bookmark
 * cache marks the offer as liked.
 */
package de.dorrito.mall.adapters2;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;
import com.squareup.picasso.Picasso;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.helpers.CenterHelper;
import de.dorrito.mall.models.Center;
import de.dorrito.mall.models.DetailTeasable;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

/**
 * Base of the detail headers: image, title, description and the center, with like, bookmark and
 * share buttons. Read-only headers offer no buttons.
 */
public abstract class BaseDetailTeaserAdapterDelegate extends AbsAdapterDelegate<List<ViewItem>>
{
	protected final Context context;
	protected final LayoutInflater inflater;
	protected final BookmarkListener bookmarkListener;
	protected final boolean readOnly;

	public BaseDetailTeaserAdapterDelegate(int viewType, Context context, BookmarkListener bookmarkListener, boolean readOnly)
	{
		super(viewType);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.bookmarkListener = bookmarkListener;
		this.readOnly = readOnly;
	}

	@Override
	public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder viewHolder)
	{
		final DetailTeasable teasable = (DetailTeasable) items.get(position);
		final BaseDetailViewHolder holder = (BaseDetailViewHolder) viewHolder;
		holder.itemView.setTag(R.id.tag_teaser, teasable);
		// Null or empty texts become "", so a recycled header never keeps the text of its previous
		// item.
		holder.titleView.setText(TextUtils.isEmpty(teasable.getTitle()) ? "" : teasable.getTitle());
		holder.descriptionView.setText(TextUtils.isEmpty(teasable.getDescription()) ? "" : teasable.getDescription());
		if (!TextUtils.isEmpty(teasable.getImageUrl()))
		{
			Picasso.with(context).load(teasable.getImageUrl()).placeholder(R.drawable.teaser_image_placeholder).into(holder.imageView);
		}
		holder.centerView.setText(centerName());
		// Read-only mode only hides the actions view; the button states below are set either way.
		holder.actionsView.setVisibility(readOnly ? View.GONE : View.VISIBLE);
		holder.bookmarkView.setSelected(teasable.isBookmarked());
		holder.likeView.setVisibility(teasable.isLikable() ? View.VISIBLE : View.GONE);
		if (teasable instanceof Offer)
		{
			final Offer offer = (Offer) teasable;
			final boolean liked = App.getInstance().getBookmarkCache().isOfferLiked(offer.getId());
			holder.likeView.setSelected(liked);
			// Example: an offer with 10 stored likes that the cache marks as liked shows 11 and is
			// selected; when not liked it shows 10.
			holder.likeView.setText(String.valueOf(offer.getLikes() + (liked ? 1 : 0)));
		}
	}

	/**
	 * The center the screen shows the item for: its CENTER_ID, else the selected center.
	 */
	private String centerName()
	{
		// Requires the context to be an Activity, or the cast throws; it runs a linear search on
		// every bind, and if no center matches the name is empty.
		final int centerId = ((Activity) context).getIntent().getIntExtra("de.dorrito.mall.CENTER_ID", CenterHelper.getCenterId());
		for (Center center : App.getInstance().getAppState().getCenters())
		{
			if (center.getId() == centerId)
			{
				return center.getTitle();
			}
		}
		return "";
	}

	public static class BaseDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		BookmarkListener bookmarkListener;
		ImageView imageView;
		TextView titleView;
		TextView descriptionView;
		View centerLabel;
		TextView centerView;
		View defaultTeaserView;
		View actionsView;
		TextView likeView;
		View bookmarkView;
		View shareView;

		public BaseDetailViewHolder(View itemView, BookmarkListener bookmarkListener)
		{
			super(itemView);
			this.bookmarkListener = bookmarkListener;
			imageView = (ImageView) itemView.findViewById(R.id.detail_teaser_image);
			titleView = (TextView) itemView.findViewById(R.id.detail_teaser_title);
			descriptionView = (TextView) itemView.findViewById(R.id.detail_teaser_description);
			centerLabel = itemView.findViewById(R.id.detail_teaser_center_label);
			centerView = (TextView) itemView.findViewById(R.id.detail_teaser_center);
			defaultTeaserView = itemView.findViewById(R.id.detail_teaser_default);
			actionsView = itemView.findViewById(R.id.detail_teaser_actions);
			likeView = (TextView) itemView.findViewById(R.id.detail_teaser_like_btn);
			bookmarkView = itemView.findViewById(R.id.detail_teaser_bookmark_btn);
			shareView = itemView.findViewById(R.id.detail_teaser_share_btn);
			// The holder is the click listener of all three buttons, and onClick tells them apart
			// by identity.
			likeView.setOnClickListener(this);
			bookmarkView.setOnClickListener(this);
			shareView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v)
		{
			final DetailTeasable teasable = (DetailTeasable) itemView.getTag(R.id.tag_teaser);
			// A like tap on an item that is not an offer matches neither of the other branches, so
			// nothing happens.
			if (v == likeView && teasable instanceof Offer)
			{
				final Offer offer = (Offer) teasable;
				final boolean liked = App.getInstance().getBookmarkCache().isOfferLiked(offer.getId());
				if (liked)
				{
					bookmarkListener.onUnlikeOffer(offer);
				}
				else
				{
					bookmarkListener.onLikeOffer(offer);
				}
				likeView.setSelected(!liked);
				// liked holds the state before the tap: an offer with 10 likes that was not yet
				// liked becomes selected and shows 11, which matches what a rebind would show if
				// the cache then marks it as liked.
				likeView.setText(String.valueOf(offer.getLikes() + (liked ? 0 : 1)));
			}
			else if (v == bookmarkView)
			{
				// The item is flipped first, so the button and the listener both see the new
				// state.
				teasable.setBookmarked(!teasable.isBookmarked());
				bookmarkView.setSelected(teasable.isBookmarked());
				bookmarkListener.toggleBookmark(teasable);
			}
			else if (v == shareView)
			{
				// When the center view carries no tag_center_id tag, the current center from
				// CenterHelper is used instead.
				final Integer centerId = (Integer) centerView.getTag(R.id.tag_center_id);
				bookmarkListener.shareTeaserWithCenter(centerId != null ? centerId : CenterHelper.getCenterId(), teasable);
			}
		}
	}
}
