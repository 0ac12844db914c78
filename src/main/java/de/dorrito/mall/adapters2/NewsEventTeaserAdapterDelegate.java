/*
 * Renders compact teaser cards for any Teasable with teaser type 3 or 4. Binding fills the card
 * through the base teaser binding. It then sets the label to the news string for type 3 or the
 * event string for type 4, and tags the row with the item's type.
 */
package de.dorrito.mall.adapters2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.models.AbstractNewsEvent;
import de.dorrito.mall.models.Teasable;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class NewsEventTeaserAdapterDelegate extends BaseTeaserAdapterDelegate
{
	public NewsEventTeaserAdapterDelegate(Context context, BookmarkListener bookmarkListener, int viewType)
	{
		super(viewType, context, bookmarkListener);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
	{
		View view = inflater.inflate(R.layout.teaser_news_event, parent, false);
		BaseTeaserViewHolder holder = new BaseTeaserViewHolder(view, bookmarkListener);
		return holder;
	}

	@Override
	public boolean isForViewType(List<ViewItem> items, int position)
	{
		ViewItem item = items.get(position);

		boolean isNewsOrEvent = false;
		if (item instanceof Teasable)
		{
			int teaserType = ((Teasable) item).getTeaserType();
			isNewsOrEvent = teaserType == 4 || teaserType == 3;
		}

		return isNewsOrEvent;
	}

	@Override
	public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder viewHolder)
	{
		super.onBindViewHolder(items, position, viewHolder);
		// The cast assumes that every Teasable of type 3 or 4 is an AbstractNewsEvent.
		AbstractNewsEvent item = (AbstractNewsEvent) items.get(position);

		switch (item.getTeaserType())
		{
		case 3:
			((BaseTeaserViewHolder) viewHolder).labelView.setText(R.string.news);
			break;
		case 4:
			((BaseTeaserViewHolder) viewHolder).labelView.setText(R.string.event);
			break;
		}

		// Tags the row view with the item's getType() value under its own tag key, separate from
		// the teaser type.
		viewHolder.itemView.setTag(R.id.tag_news_event_type, item.getType());
	}
}
