/*
 * Starts a drag of a music list row as soon as a finger touches its drag handle, by handing the
 * row's holder to the activity's onStartDrag.
 */
package com.zaldevio.global;

import android.view.MotionEvent;
import android.view.View;

import com.zaldevio.adapter.CommonViewHolder;

class DragTouchListener implements View.OnTouchListener {
    final MusicListAdapter adapter;
    final CommonViewHolder holder;

    DragTouchListener(MusicListAdapter adapter, CommonViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.activity.onStartDrag(holder);
        }
        // Returning false leaves the event unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    }
}
