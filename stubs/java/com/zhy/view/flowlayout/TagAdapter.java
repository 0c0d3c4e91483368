package com.zhy.view.flowlayout;

import android.view.View;

/**
 * Stand-in for the unavailable flow-layout library: supplies one tag view per item.
 */
public abstract class TagAdapter<T> {
    private final T[] items;

    public TagAdapter(T[] items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.length;
    }

    public T getItem(int position) {
        return items[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
