/*
 * Renders the detail header for news and event items on top of the common detail teaser binding
 * from the base class. Items with teaser type 3 or 4 match. Binding adds a date line that only
 * events show, controls the center label's visibility, and stores the item's center id as a tag on
 * the center view.
 */
package de.dorrito.mall.adapters2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.helpers.CenterHelper;
import de.dorrito.mall.helpers.DateRangeHelper;
import de.dorrito.mall.models.AbstractNewsEvent;
import de.dorrito.mall.models.Event;
import de.dorrito.mall.viewmodels.ViewItem;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class NewsEventDetailTeaserAdapterDelegate extends BaseDetailTeaserAdapterDelegate
{
	public NewsEventDetailTeaserAdapterDelegate(Context context, BookmarkListener bookmarkListener, int viewType, boolean readOnly)
	{
		super(viewType, context, bookmarkListener, readOnly);
	}

	@Override
	public boolean isForViewType(List<ViewItem> items, int position)
	{
		ViewItem item = items.get(position);
		return item instanceof AbstractNewsEvent && (((AbstractNewsEvent) item).getTeaserType() == 3 || ((AbstractNewsEvent) item).getTeaserType() == 4);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
	{
		View view = inflater.inflate(R.layout.news_event_detail_teaser, parent, false);
		NewsEventDetailViewHolder holder = new NewsEventDetailViewHolder(view, bookmarkListener);
		return holder;
	}

	@Override
	public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder vh)
	{
		super.onBindViewHolder(items, position, vh);
		NewsEventDetailViewHolder holder = (NewsEventDetailViewHolder) vh;
		AbstractNewsEvent item = (AbstractNewsEvent) items.get(position);

		// Formats dates with the date format from the user's system settings.
		DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
		if (item instanceof Event)
		{
			holder.dateView.setVisibility(View.VISIBLE);
			Date dateFrom = ((Event) item).getDateFrom();
			Date dateTo = ((Event) item).getDateTo();

			if (dateFrom != null)
			{
				String formattedDateFrom = dateFormat.format(dateFrom);
				// A range is shown only when both dates exist and fall on different days; when the
				// start and end fall on the same day, only the start date is printed.
				if (dateTo != null && !DateRangeHelper.isSameDay(dateFrom, dateTo))
				{
					holder.dateView.setText(context.getString(R.string.event_detail_period_date, formattedDateFrom, dateFormat.format(dateTo)));
				}
				else
				{
					holder.dateView.setText(formattedDateFrom);
				}
			}
			else if (dateTo != null)
			{
				// With no start date, only the end date is shown.
				holder.dateView.setText(dateFormat.format(dateTo));
			}
			else
			{
				// With neither date, the date row is removed from the layout.
				holder.dateView.setVisibility(View.GONE);
			}
		}
		else
		{
			// Non-event items never show a date, and setting GONE here also resets a recycled
			// holder that last showed an event.
			holder.dateView.setVisibility(View.GONE);
		}

		// In read-only mode the center label is only shown for items of the selected center
		boolean showCenter = false;
		// Outside read-only mode the label is always shown, and the value is recomputed on every
		// bind so that recycled rows are reset.
		if (!readOnly || CenterHelper.getCenterId() == item.getCenterId())
		{
			showCenter = true;
		}

		holder.centerLabel.setVisibility(showCenter ? View.VISIBLE : View.GONE);
		holder.centerView.setTag(R.id.tag_center_id, item.getCenterId());
	}

	static class NewsEventDetailViewHolder extends BaseDetailViewHolder
	{
		TextView dateView;

		public NewsEventDetailViewHolder(View itemView, BookmarkListener listener)
		{
			super(itemView, listener);

			dateView = (TextView) itemView.findViewById(R.id.detail_teaser_date);
		}
	}
}
