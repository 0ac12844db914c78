/*
 * Binds Center items to BaseCenterViewHolder rows: title, city, an optional image, and a check
 * mark on the selected center. Each bound row carries its Center in the tag_teaser tag and uses
 * the builder's shared selectionListener as its click listener, so that listener reads the tapped
 * center from the view's tag. selectedCenterId starts from the builder and selectionMode starts
 * true; both can be changed later and take effect when rows are bound again.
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
import de.dorrito.mall.models.Center;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

/**
 * Base of the center rows: name, city and image, and the mark of the selected center. A tap on a
 * row goes to the selection listener of the builder.
 */
public abstract class BaseCenterTeaserAdapterDelegate extends AbsAdapterDelegate<List<ViewItem>>
{
	protected final Context context;
	protected final LayoutInflater inflater;
	protected final BookmarkListener bookmarkListener;
	/**
	 * Copied from the builder at construction; setSelectedCenterId changes only this copy.
	 */
	protected int selectedCenterId;
	protected boolean selectionMode = true;
	private final CenterAdapterBuilder builder;

	public BaseCenterTeaserAdapterDelegate(int viewType, Context context, BookmarkListener bookmarkListener, CenterAdapterBuilder builder)
	{
		super(viewType);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.bookmarkListener = bookmarkListener;
		this.builder = builder;
		this.selectedCenterId = builder.selectedCenterId;
	}

	@Override
	public boolean isForViewType(List<ViewItem> items, int position)
	{
		return items.get(position) instanceof Center;
	}

	@Override
	public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder viewHolder)
	{
		final Center center = (Center) items.get(position);
		final BaseCenterViewHolder holder = (BaseCenterViewHolder) viewHolder;
		// The tag is how the shared selection listener finds which center the tapped row shows.
		holder.itemView.setTag(R.id.tag_teaser, center);
		holder.itemView.setOnClickListener(builder.selectionListener);
		holder.titleView.setText(center.getTitle());
		holder.statusView.setText(center.getCity());
		// Example: with selectedCenterId 7 and selection mode on, only a center with id 7 shows
		// the check; INVISIBLE, unlike GONE, keeps the check's space in the layout.
		holder.checkView.setVisibility(selectionMode && center.getId() == selectedCenterId ? View.VISIBLE : View.INVISIBLE);
		// Layouts without the image view leave imageView null, so binding has to check for it; an
		// empty URL starts no load.
		if (holder.imageView != null && !TextUtils.isEmpty(center.getImageUrl()))
		{
			Picasso.with(context).load(center.getImageUrl()).placeholder(R.drawable.teaser_image_placeholder).into(holder.imageView);
		}
	}

	/**
	 * A center that opens in an app of its own instead of this one.
	 */
	protected boolean isOpenStandalone(int centerId)
	{
		// contains boxes the int into an Integer and compares by equals; a null list means that no
		// center opens standalone.
		return builder.standaloneCenterIds != null && builder.standaloneCenterIds.contains(centerId);
	}

	public void setSelectedCenterId(int selectedCenterId)
	{
		// No rows are redrawn here; the new id shows once the adapter rebinds them.
		this.selectedCenterId = selectedCenterId;
	}

	public void setSelectionMode(boolean selectionMode)
	{
		this.selectionMode = selectionMode;
	}

	/**
	 * The centers that open standalone (none when null), the selected center and what a tap on a
	 * center row does.
	 */
	public static class CenterAdapterBuilder
	{
		final List<Integer> standaloneCenterIds;
		final int selectedCenterId;
		final View.OnClickListener selectionListener;

		public CenterAdapterBuilder(List<Integer> standaloneCenterIds, int selectedCenterId, View.OnClickListener selectionListener)
		{
			this.standaloneCenterIds = standaloneCenterIds;
			this.selectedCenterId = selectedCenterId;
			this.selectionListener = selectionListener;
		}
	}

	public static class BaseCenterViewHolder extends RecyclerView.ViewHolder
	{
		BookmarkListener bookmarkListener;
		TextView titleView;
		ImageView imageView;
		View checkView;
		TextView statusView;

		public BaseCenterViewHolder(View itemView, BookmarkListener bookmarkListener)
		{
			super(itemView);
			this.bookmarkListener = bookmarkListener;
			titleView = (TextView) itemView.findViewById(R.id.teaser_title_tv);
			imageView = (ImageView) itemView.findViewById(R.id.teaser_image_iv);
			checkView = itemView.findViewById(R.id.teaser_check_iv);
			statusView = (TextView) itemView.findViewById(R.id.teaser_label_tv);
		}
	}
}
