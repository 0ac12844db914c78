/*
 * Binds teaser rows in a RecyclerView: the delegate casts each list item to a Teasable and hands
 * it to its view holder, which fills in the title, the image and the bookmark state. The holder
 * keeps the bound teaser as a tag on its row view. Its single click handler reads that tag back
 * and sends a tap on the bookmark button, the share button or the rest of the row to the listener.
 */
package de.dorrito.mall.adapters2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;
import com.squareup.picasso.Picasso;

import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.helpers.CenterHelper;
import de.dorrito.mall.models.Teasable;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

/**
 * Base of the teaser rows: title, image and bookmark and share buttons. A tap on the row opens
 * the teaser.
 */
public abstract class BaseTeaserAdapterDelegate extends AbsAdapterDelegate<List<ViewItem>>
{
	protected final Context context;
	protected final LayoutInflater inflater;
	protected final BookmarkListener bookmarkListener;

	/**
	 * viewType goes on to the base delegate. The inflater is built once from the context, for
	 * subclasses to inflate rows with.
	 */
	public BaseTeaserAdapterDelegate(int viewType, Context context, BookmarkListener bookmarkListener)
	{
		super(viewType);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.bookmarkListener = bookmarkListener;
	}

	/**
	 * Assumes the item at this position is a Teasable and the holder is a BaseTeaserViewHolder;
	 * any other pair throws ClassCastException.
	 */
	@Override
	public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder viewHolder)
	{
		((BaseTeaserViewHolder) viewHolder).bind(context, (Teasable) items.get(position));
	}

	/**
	 * Rebinds the rows that show a changed teaser.
	 */
	public interface BaseTeaserClickHandler
	{
		void onItemChanged(int position);
	}

	public static class BaseTeaserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		BookmarkListener bookmarkListener;
		TextView titleView;
		TextView labelView;
		ImageView imageView;
		View bookmarkView;
		View shareView;

		/**
		 * A row layout may lack the label, image, bookmark or share view, in which case
		 * findViewById gives null and the later checks skip it. The title view is not checked, so
		 * every row layout needs one.
		 */
		public BaseTeaserViewHolder(View itemView, BookmarkListener bookmarkListener)
		{
			super(itemView);
			this.bookmarkListener = bookmarkListener;
			titleView = (TextView) itemView.findViewById(R.id.teaser_title_tv);
			labelView = (TextView) itemView.findViewById(R.id.teaser_label_tv);
			imageView = (ImageView) itemView.findViewById(R.id.teaser_image_iv);
			bookmarkView = itemView.findViewById(R.id.teaser_bookmark_btn);
			shareView = itemView.findViewById(R.id.teaser_share_btn);
			// The row and both buttons share this holder as their click listener, and onClick
			// tells them apart by comparing view identity.
			itemView.setOnClickListener(this);
			if (bookmarkView != null)
			{
				bookmarkView.setOnClickListener(this);
			}
			if (shareView != null)
			{
				shareView.setOnClickListener(this);
			}
		}

		void bind(Context context, Teasable teasable)
		{
			// Holders are reused for other positions, so the teaser is stored on the row at each
			// bind; onClick then acts on the teaser bound last.
			itemView.setTag(R.id.tag_teaser, teasable);
			titleView.setText(TextUtils.isEmpty(teasable.getTitle()) ? "" : teasable.getTitle());
			// Without an image URL no load starts, and the image view keeps whatever it showed
			// before.
			if (imageView != null && !TextUtils.isEmpty(teasable.getImageUrl()))
			{
				Picasso.with(context).load(teasable.getImageUrl()).placeholder(R.drawable.teaser_image_placeholder).into(imageView);
			}
			if (bookmarkView != null)
			{
				bookmarkView.setVisibility(teasable.isBookmarkable() ? View.VISIBLE : View.GONE);
				bookmarkView.setSelected(teasable.isBookmarked());
			}
		}

		@Override
		public void onClick(View v)
		{
			final Teasable teasable = (Teasable) itemView.getTag(R.id.tag_teaser);
			if (v == bookmarkView)
			{
				// The flag is flipped on the teaser and shown on the button before the listener is
				// told, so the button reflects the tap at once.
				teasable.setBookmarked(!teasable.isBookmarked());
				bookmarkView.setSelected(teasable.isBookmarked());
				bookmarkListener.toggleBookmark(teasable);
			}
			else if (v == shareView)
			{
				bookmarkListener.shareTeaserWithCenter(CenterHelper.getCenterId(), teasable);
			}
			else
			{
				bookmarkListener.onTeaserClicked(teasable, itemView);
			}
		}
	}
}
