/*
 * Base adapter for list views in which every row uses one layout. Subclasses fill each row in
 * conver. A tap on a row goes to a PositionClickListener built with this adapter and that row's
 * position. getView inflates a row only when there is no recycled view, and stores a
 * CommonViewHolder in the view's tag so recycled rows reuse it.
 */
package com.zaldevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

//////////////////////////////////////////////////////////////////////////////////
//  功能描述：单一布局的列表适配器，每个 item 点击时回调 itemClickListener(view, position)
//////////////////////////////////////////////////////////////////////////////////
public abstract class ClickableListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;
    private int layoutId;
    OnItemClickListener itemClickListener;

    public ClickableListAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, but getItem still needs a non-null list.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder;
        // The tag is set only when a row is inflated, so every recycled view passed back here
        // already carries a CommonViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new CommonViewHolder(context, convertView, parent);
            convertView.setTag(holder);
        } else {
            holder = (CommonViewHolder) convertView.getTag();
        }
        // The row is bound before its listener is attached, so conver cannot replace the click
        // listener.
        conver(holder, getItem(position), position);
        // The position is fixed per bind, so a recycled row gets a fresh listener.
        convertView.setOnClickListener(new PositionClickListener(this, position));
        return convertView;
    }

    public abstract void conver(CommonViewHolder holder, T item, int position);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
