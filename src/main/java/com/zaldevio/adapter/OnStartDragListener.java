/*
 * Single callback that receives the holder whose drag should begin.
 */
package com.zaldevio.adapter;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
