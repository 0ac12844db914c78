/*
 * Stand-in for the adapterdelegates 1.x API (not served): a row type with a fixed view type.
 */
package com.hannesdorfmann.adapterdelegates;

public abstract class AbsAdapterDelegate<T> implements AdapterDelegate<T> {
    protected final int viewType;

    public AbsAdapterDelegate(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}
