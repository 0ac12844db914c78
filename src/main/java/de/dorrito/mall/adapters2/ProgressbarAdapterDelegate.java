/*
 * Shows a loading indicator row for each ProgressbarModel item. The loading_progressbar layout is
 * used as it is, so the holder keeps no view references and binding has nothing to set.
 */
package de.dorrito.mall.adapters2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;

import de.dorrito.mall.R;
import de.dorrito.mall.viewmodels.ProgressbarModel;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class ProgressbarAdapterDelegate extends AbsAdapterDelegate<List<ViewItem>>
{
	private final LayoutInflater inflater;

	public ProgressbarAdapterDelegate(Context context, int viewType)
	{
		super(viewType);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean isForViewType(List<ViewItem> items, int position)
	{
		ViewItem item = items.get(position);
		// Matches by type alone, so every ProgressbarModel instance gets this row whatever its
		// content.
		return item instanceof ProgressbarModel;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
	{
		View view = inflater.inflate(R.layout.loading_progressbar, parent, false);
		ProgressbarViewHolder viewHolder = new ProgressbarViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder vh)
	{

	}

	/**
	 * Exists only because the adapter needs a ViewHolder to wrap the inflated view.
	 */
	static class ProgressbarViewHolder extends RecyclerView.ViewHolder
	{
		public ProgressbarViewHolder(View itemView)
		{
			super(itemView);
		}
	}
}
