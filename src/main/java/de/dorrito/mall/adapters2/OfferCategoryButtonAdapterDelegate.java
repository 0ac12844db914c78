/*
 * Shows each OfferCategoryButton item as a primary button that reports its category when tapped.
 * Binding writes the label and stores the category type as a tag on the button. The holder's click
 * handler reads that tag back and passes it to the OfferCategoryListener. Because the tag is
 * rewritten on every bind, a recycled button reports the category of the item it currently shows.
 */
package de.dorrito.mall.adapters2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;

import de.dorrito.mall.R;
import de.dorrito.mall.activities.OfferCategoryListener;
import de.dorrito.mall.models.OfferCategoryButton;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class OfferCategoryButtonAdapterDelegate extends AbsAdapterDelegate<List<ViewItem>>
{
	private final LayoutInflater inflater;
	private final OfferCategoryListener listener;

	public OfferCategoryButtonAdapterDelegate(Context context, OfferCategoryListener listener, int viewType)
	{
		super(viewType);
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	@Override
	public boolean isForViewType(List<ViewItem> items, int position)
	{
		ViewItem item = items.get(position);
		return item instanceof OfferCategoryButton;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
	{
		View view = inflater.inflate(R.layout.button_primary, parent, false);
		OfferCategoryButtonViewHolder holder = new OfferCategoryButtonViewHolder(view, listener);
		return holder;
	}

	@Override
	public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder vh)
	{
		OfferCategoryButton button = (OfferCategoryButton) items.get(position);
		OfferCategoryButtonViewHolder holder = (OfferCategoryButtonViewHolder) vh;
		holder.primaryButton.setText(button.getLabel());
		// The category is stored as a boxed int under tag_offer_category, and onClick unboxes it.
		holder.primaryButton.setTag(R.id.tag_offer_category, button.getCategoryType());
	}

	static class OfferCategoryButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		Button primaryButton;
		OfferCategoryListener listener;

		public OfferCategoryButtonViewHolder(View itemView, OfferCategoryListener listener)
		{
			super(itemView);
			// The button is looked up once per holder and its click listener is set here, so
			// binding only has to update the text and the tag.
			primaryButton = (Button) itemView.findViewById(R.id.button_primary);
			primaryButton.setOnClickListener(this);
			this.listener = listener;
		}

		@Override
		public void onClick(View v)
		{
			// Unboxes the Integer that onBindViewHolder stored on this button.
			int category = (int) v.getTag(R.id.tag_offer_category);
			listener.onOfferCategoryClicked(category);
		}
	}
}
