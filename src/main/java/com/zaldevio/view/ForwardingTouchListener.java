/*
 * Wraps an existing touch listener so that every touch event reaches it with the sticky-header
 * list view as the source view instead of the view that was touched.
 */
package com.zaldevio.view;

import android.view.MotionEvent;
import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 把触摸事件转交给原来的监听，并以列表本身作为事件来源
 */
class ForwardingTouchListener implements View.OnTouchListener {

    final View.OnTouchListener delegate;
    final StickyListHeadersListView listView;

    ForwardingTouchListener(StickyListHeadersListView stickyListHeadersListView, View.OnTouchListener touchListener) {
        listView = stickyListHeadersListView;
        delegate = touchListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The delegate's return value decides whether the event counts as consumed; the delegate
        // must be non-null before the first touch arrives.
        return delegate.onTouch(listView, event);
    }
}
