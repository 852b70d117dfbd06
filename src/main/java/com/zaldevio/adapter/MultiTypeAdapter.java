/*
 * Lets one adapter show rows with different layouts. It asks an ItemLayoutProvider for each row's
 * view type, from the row's position and data item, and then for the layout id of that type when a
 * holder is created.
 */
package com.zaldevio.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * 使用多重Item布局的RecyclerViews适配器
 */
public abstract class MultiTypeAdapter<T> extends BaseRecyclerAdapter<T> {
    protected ItemLayoutProvider layoutProvider;

    public MultiTypeAdapter(Context context, List<T> data, ItemLayoutProvider layoutProvider) {
        // No single layout applies here, so -1 is passed and layouts come from the provider
        // instead.
        super(context, data, -1);
        this.layoutProvider = layoutProvider;
    }

    @Override
    public int getItemViewType(int position) {
        return layoutProvider.getViewType(position, data.get(position));
    }

    @Override
    public CommonViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        int layoutId = layoutProvider.getLayoutId(viewType);
        return CommonViewHolder.get(context, layoutId, parent);
    }
}
