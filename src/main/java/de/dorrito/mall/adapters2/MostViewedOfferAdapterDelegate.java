/*
 * Renders ranked offer rows, each with a zero-padded position number, a title, a shop subtitle and
 * a divider line. The adapter asks isForViewType, then onCreateViewHolder inflates the row and
 * builds its holder, and onBindViewHolder fills it. Binding stores the offer as a tag on the row
 * view. The holder's click handler reads that tag back and reports the click to the bookmark
 * listener, so a row must be bound before its click can name an offer.
 */
package de.dorrito.mall.adapters2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;

import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.models.MostViewedOffer;
import de.dorrito.mall.models.Teasable;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class MostViewedOfferAdapterDelegate extends AbsAdapterDelegate<List<ViewItem>>
{
	private final LayoutInflater inflater;
	private final Context context;
	private final BookmarkListener listener;

	public MostViewedOfferAdapterDelegate(Context context, BookmarkListener listener, int viewType)
	{
		super(viewType);
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.listener = listener;
	}

	@Override
	public boolean isForViewType(List<ViewItem> items, int position)
	{
		ViewItem item = items.get(position);
		// Only MostViewedOffer items whose teaser type equals 5 match, and the instanceof check
		// guards the cast.
		return item instanceof MostViewedOffer && ((MostViewedOffer) item).getTeaserType() == 5;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
	{
		View view = inflater.inflate(R.layout.most_viewed_offer, parent, false);
		MostViewedOfferViewHolder viewHolder = new MostViewedOfferViewHolder(view, listener);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder vh)
	{
		MostViewedOfferViewHolder viewHolder = (MostViewedOfferViewHolder) vh;
		MostViewedOffer offer = (MostViewedOffer) items.get(position);
		// Pads the position to at least two digits using the configured locale, e.g. 3 becomes
		// "03" and 12 stays "12".
		String positionLabelText = String.format(context.getResources().getConfiguration().locale, "%02d", offer.getPosition());
		viewHolder.itemView.setTag(R.id.tag_teaser, offer);
		viewHolder.positionView.setText(positionLabelText);
		viewHolder.titleView.setText(!TextUtils.isEmpty(offer.getTitle()) ? offer.getTitle() : "");
		viewHolder.subtitleView.setText(!TextUtils.isEmpty(offer.getShop()) ? offer.getShop() : "");
		// The first offer hides its divider but keeps its space, because INVISIBLE is used rather
		// than GONE.
		viewHolder.dividerView.setVisibility(offer.isFirst() ? View.INVISIBLE : View.VISIBLE);
	}

	public static class MostViewedOfferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		BookmarkListener listener;
		TextView positionView;
		TextView titleView;
		TextView subtitleView;
		View dividerView;

		public MostViewedOfferViewHolder(View itemView, BookmarkListener listener)
		{
			super(itemView);
			positionView = (TextView) itemView.findViewById(R.id.teaser_most_viewed_position);
			titleView = (TextView) itemView.findViewById(R.id.teaser_most_viewed_title);
			subtitleView = (TextView) itemView.findViewById(R.id.teaser_most_viewed_subtitle);
			dividerView = itemView.findViewById(R.id.teaser_most_viewed_divider);
			this.listener = listener;
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v)
		{
			// Reads the offer tagged at bind time, and passes null as the listener's second
			// argument.
			Teasable teasable = (Teasable) v.getTag(R.id.tag_teaser);
			listener.onTeaserClicked(teasable, null);
		}
	}
}
