/*
 * Renders shop rows, which are Teasables with teaser type 6, in the full-width horizontal teaser
 * layout and adds a location button to the base teaser binding. Binding shows the shop's floors
 * text in the label and tags the button with the shop id. When the shop has center floors, it also
 * tags the button with a copy of that floor list and enables the button, which stays disabled
 * otherwise. Clicking the button reads the floor list tag and asks the bookmark listener to open
 * the floor maps for the currently selected center.
 */
package de.dorrito.mall.adapters2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.activities.BookmarkListener;
import de.dorrito.mall.helpers.CenterHelper;
import de.dorrito.mall.models.Shop;
import de.dorrito.mall.models.Teasable;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.ArrayList;
import java.util.List;

public class ShopTeaserAdapterDelegate extends BaseTeaserAdapterDelegate
{
	private boolean buttonVisible;

	public ShopTeaserAdapterDelegate(Context context, BookmarkListener bookmarkListener, int viewType, boolean buttonVisible)
	{
		super(viewType, context, bookmarkListener);
		this.buttonVisible = buttonVisible;
	}

	@Override
	public boolean isForViewType(List<ViewItem> items, int position)
	{
		ViewItem item = items.get(position);
		return item instanceof Teasable && ((Teasable) item).getTeaserType() == 6;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
	{
		View view = inflater.inflate(R.layout.full_width_horizontal_teaser, parent, false);
		ShopTeaserViewHolder holder = new ShopTeaserViewHolder(view, bookmarkListener, buttonVisible);
		return holder;
	}

	@Override
	public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder vh)
	{
		super.onBindViewHolder(items, position, vh);
		Shop shop = (Shop) items.get(position);

		ShopTeaserViewHolder holder = (ShopTeaserViewHolder) vh;

		String floors = shop.getFloors();
		// Null or empty floors become an empty string, which clears text left on a recycled row.
		holder.labelView.setText(TextUtils.isEmpty(floors) ? "" : floors);

		((ShopTeaserViewHolder) vh).additionalButton.setTag(R.id.tag_id, shop.getId());

		// A null list and an empty list are treated alike, and both leave the button disabled.
		boolean hasFloors = shop.getCenterFloor() != null && shop.getCenterFloor().size() > 0;

		// The location button is only usable when the shop has center floors attached
		if (hasFloors)
		{
			// The floors go into a new ArrayList, so the tag holds a list object separate from the
			// shop's own.
			ArrayList floorsList = new ArrayList<>();
			floorsList.addAll(shop.getCenterFloor());

			holder.additionalButton.setTag(R.id.tag_center_floors, floorsList);
		}

		// A row without floors keeps any floor tag left from an earlier bind, but disabling the
		// button keeps clicks from reaching it.
		holder.additionalButton.setEnabled(hasFloors);
	}

	static class ShopTeaserViewHolder extends BaseTeaserViewHolder
	{
		View buttonContainer;
		TextView additionalButton;

		public ShopTeaserViewHolder(View itemView, BookmarkListener listener, boolean buttonVisible)
		{
			super(itemView, listener);

			buttonContainer = itemView.findViewById(R.id.teaser_button_container);
			// The button container's visibility is fixed per holder by the constructor flag, not
			// per item.
			buttonContainer.setVisibility(buttonVisible ? View.VISIBLE : View.GONE);

			additionalButton = (TextView) itemView.findViewById(R.id.teaser_additional_btn);
			additionalButton.setText(R.string.shop_location);
			additionalButton.setOnClickListener(this);
		}

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.teaser_additional_btn:
				ArrayList floors = (ArrayList) v.getTag(R.id.tag_center_floors);
				bookmarkListener.openCenterFloorMaps(CenterHelper.getCenterId(), floors);
				break;
			default:
				super.onClick(v);
			}
		}
	}
}
