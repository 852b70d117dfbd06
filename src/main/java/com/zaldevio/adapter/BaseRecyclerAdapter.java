/*
 * Generic RecyclerView adapter with one layout. Every holder is inflated from the layout id given
 * to the constructor. Each bind sets a press background chosen by API level, hands the item at
 * that position to the subclass's conver, and attaches a click listener that routes back to
 * onClickListener. Recycling is forwarded to viewRecycle. The move and swipe callbacks do nothing,
 * and move returns false, until a subclass overrides them.
 */
package com.zaldevio.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaldevio.global.R;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> implements
    ItemMoveSwipeListener {

    protected Context context;
    protected List<T> data;

    private int layoutId;

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.get(context, layoutId, parent);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        //添加指定的item布局点击背景
        if (Build.VERSION.SDK_INT >= 21) {
            holder.itemView.setBackgroundResource(R.drawable.ripple_bg);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.selector_item_press_state);
        }
        // Reads the item at the bind position parameter.
        conver(holder, data.get(position));
        holder.itemView.setOnClickListener(new BaseRecyclerClickListener(this, holder));
    }

    public abstract void conver(CommonViewHolder helper, T item);

    public abstract void onClickListener(CommonViewHolder holder, View view);

    public abstract void viewRecycle(CommonViewHolder holder);

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onViewRecycled(CommonViewHolder holder) {
        super.onViewRecycled(holder);
        viewRecycle(holder);
    }

    /**
     * By default this does nothing and returns false.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return false;
    }

    @Override
    public void onItemSwiped(int position) {
    }
}
