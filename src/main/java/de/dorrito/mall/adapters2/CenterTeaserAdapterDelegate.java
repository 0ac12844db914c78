/*
 * Renders center rows in a full-width horizontal teaser layout, reusing the base center view
 * holder and replacing its status text. Binding lets the base class fill the row first. It then
 * hides the check mark, makes the row non-clickable and picks one of three status strings.
 */
package de.dorrito.mall.adapters2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.models.Center;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class CenterTeaserAdapterDelegate extends BaseCenterTeaserAdapterDelegate
{
	public CenterTeaserAdapterDelegate(Context context, BookmarkListener bookmarkListener, BaseCenterTeaserAdapterDelegate.CenterAdapterBuilder builder, int viewType)
	{
		super(viewType, context, bookmarkListener, builder);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
	{
		View view = inflater.inflate(R.layout.full_width_horizontal_teaser, parent, false);
		BaseCenterViewHolder holder = new BaseCenterViewHolder(view, bookmarkListener);
		return holder;
	}

	@Override
	public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder vh)
	{
		// The base bind runs first so that the later changes to checkView, clickability and
		// statusView override whatever it set.
		super.onBindViewHolder(items, position, vh);
		Center center = (Center) items.get(position);
		int centerId = center.getId();

		BaseCenterViewHolder viewHolder = (BaseCenterViewHolder) vh;

		viewHolder.checkView.setVisibility(View.GONE);
		viewHolder.itemView.setClickable(false);

		// The selected-center check comes first, so a center that is both selected and open
		// standalone shows the selected text.
		if (selectedCenterId == centerId)
		{
			viewHolder.statusView.setText(R.string.center_selection_center_selected);
		}
		else if (isOpenStandalone(centerId))
		{
			viewHolder.statusView.setText(R.string.center_switch_open_standalone);
		}
		else
		{
			viewHolder.statusView.setText(R.string.center_selection_center_defined);
		}
	}
}
