/*
 * Stand-in for the adapterdelegates 1.x API (not served): picks the row type of each item and
 * hands creating and binding to it.
 */
package com.hannesdorfmann.adapterdelegates;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AdapterDelegatesManager<T> {
    private final List<AdapterDelegate<T>> delegates = new ArrayList<>();

    public AdapterDelegatesManager<T> addDelegate(AdapterDelegate<T> delegate) {
        for (AdapterDelegate<T> registered : delegates) {
            if (registered.getItemViewType() == delegate.getItemViewType()) {
                throw new IllegalArgumentException("view type " + delegate.getItemViewType() + " is taken");
            }
        }
        delegates.add(delegate);
        return this;
    }

    public int getItemViewType(T items, int position) {
        return delegateFor(items, position).getItemViewType();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (AdapterDelegate<T> delegate : delegates) {
            if (delegate.getItemViewType() == viewType) {
                return delegate.onCreateViewHolder(parent);
            }
        }
        throw new IllegalArgumentException("no delegate for view type " + viewType);
    }

    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder) {
        // This stub picks the binding delegate again by asking each delegate's isForViewType about
        // the item, unlike adapterdelegates 1.x, which looks it up by the holder's view type.
        delegateFor(items, position).onBindViewHolder(items, position, holder);
    }

    private AdapterDelegate<T> delegateFor(T items, int position) {
        for (AdapterDelegate<T> delegate : delegates) {
            if (delegate.isForViewType(items, position)) {
                return delegate;
            }
        }
        throw new IllegalArgumentException("no delegate for the item at " + position);
    }
}
