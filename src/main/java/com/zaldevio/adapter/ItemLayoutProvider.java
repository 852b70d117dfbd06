/*
 * Chooses a view type for each item and a layout id for each view type.
 */
package com.zaldevio.adapter;

public interface ItemLayoutProvider<T> {
    int getLayoutId(int viewType);

    int getViewType(int position, T item);
}
