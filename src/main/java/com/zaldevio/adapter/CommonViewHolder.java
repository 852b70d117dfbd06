/*
 * General-purpose RecyclerView holder that inflates a layout through get and lazily caches child
 * views by id in a SparseArray, so repeated lookups on a bound row skip findViewById. The setter
 * helpers cast the cached view to the widget type they need and return the holder so calls can be
 * chained.
 */
package com.zaldevio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

//////////////////////////////////////////////////////////////////////////////////
//  功能描述：通用viewHolder
//////////////////////////////////////////////////////////////////////////////////

public class CommonViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;
    private View rootView;
    private Context context;


    public CommonViewHolder(Context context, View itemView, ViewGroup parent) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        this.views = new SparseArray<>();
    }

    public static CommonViewHolder get(Context context, int layoutId, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        /** 创建viewHolder*/
        return new CommonViewHolder(context, itemView, parent);
    }

    /**
     * The first lookup of an id searches the row view and caches the result. The cast is
     * unchecked, so asking for the wrong type fails with a ClassCastException where the value is
     * used, not inside this method.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, String content) {
        ((TextView) getView(viewId)).setText(content);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }
    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener onClickListener) {
        getView(viewId).setOnClickListener(onClickListener);
        return this;
    }


}
