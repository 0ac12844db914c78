/*
 * Shared base for rows with a single text: a subclass names its item class, its layout and its
 * text, and may override onClick. isForViewType claims any instance of the item class, and the
 * holder finds the TextView once, when it is created. Each bind sets the text and a new click
 * listener that hands the bound item to onClick.
 */
package de.dorrito.mall.adapters.delegates;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;

import de.dorrito.mall.R;
import de.dorrito.mall.viewmodels.ViewItem;

import java.util.List;

/**
 * Base of the rows that show one line of text of one kind of item.
 */
abstract class TextRowAdapterDelegate<M extends ViewItem> extends AbsAdapterDelegate<List<ViewItem>> {
    /**
     * Several subclasses use the same class, Text or SectionModel, so the delegates registered
     * with the adapter decide which one claims such an item.
     */
    private final Class<M> itemClass;
    private final int layout;

    TextRowAdapterDelegate(int viewType, Class<M> itemClass, int layout) {
        super(viewType);
        this.itemClass = itemClass;
        this.layout = layout;
    }

    /** The text of the item. */
    protected abstract CharSequence textOf(M item, TextView view);

    /** What a tap on the row does; nothing unless overridden. */
    protected void onClick(M item, View view) {
    }

    @Override
    public boolean isForViewType(List<ViewItem> items, int position) {
        return itemClass.isInstance(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TextRowViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(List<ViewItem> items, int position, RecyclerView.ViewHolder holder) {
        final M item = itemClass.cast(items.get(position));
        final TextView textView = ((TextRowViewHolder) holder).textView;
        textView.setText(textOf(item, textView));
        // A listener is set even when onClick is empty, which also makes the row clickable; the
        // listener captures the item of this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextRowAdapterDelegate.this.onClick(item, v);
            }
        });
    }

    static class TextRowViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TextRowViewHolder(View itemView) {
            super(itemView);
            final View text = itemView.findViewById(R.id.row_text);
            // A layout without a row_text child must have a TextView as its root, or this cast
            // fails.
            textView = (TextView) (text != null ? text : itemView);
        }
    }
}
