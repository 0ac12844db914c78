/*
 * Shows each PlainTextModel item as a single TextView, with a leading icon for ImageText items.
 * The root of the inflated layout is the TextView itself, and the holder casts it directly.
 */
package de.dorrito.mall.adapters2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;

import de.dorrito.mall.R;
import de.dorrito.mall.viewmodels.ImageText;
import de.dorrito.mall.viewmodels.PlainTextModel;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

public class PlainTextAdapterDelegate extends AbsAdapterDelegate<List<ViewItem>>
{
	private LayoutInflater inflater;

	public PlainTextAdapterDelegate(Context context, int viewType)
	{
		super(viewType);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean isForViewType(List<ViewItem> items, int position)
	{
		ViewItem item = items.get(position);
		return item instanceof PlainTextModel;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
	{
		View view = inflater.inflate(R.layout.inline_explanation_text, parent, false);
		PlainTextViewHolder viewHolder = new PlainTextViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder vh)
	{
		PlainTextModel item = (PlainTextModel) items.get(position);
		// A non-null text string takes precedence over the string resource. The drawable call that
		// follows always runs, and it passes 0 for items that are not ImageText so that a recycled
		// row loses any earlier icon.
		if (item.getText() != null)
		{
			((PlainTextViewHolder) vh).textView.setText(item.getText());
		}
		else
		{
			((PlainTextViewHolder) vh).textView.setText(item.getTextRes());
		}
		// An ImageText shows its icon before the text.
		((PlainTextViewHolder) vh).textView.setCompoundDrawablesWithIntrinsicBounds(item instanceof ImageText ? ((ImageText) item).getImageRes() : 0, 0, 0, 0);
	}

	static class PlainTextViewHolder extends RecyclerView.ViewHolder
	{
		TextView textView;

		public PlainTextViewHolder(View itemView)
		{
			super(itemView);
			// The cast requires the root of inline_explanation_text to be a TextView.
			this.textView = (TextView) itemView;
		}
	}
}
