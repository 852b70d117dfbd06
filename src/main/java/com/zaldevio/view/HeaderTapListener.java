/*
 * Handles taps on the current sticky header by passing the list view, its header view, the header
 * position and the header id to the list's header click listener.
 */
package com.zaldevio.view;

import android.view.View;

class HeaderTapListener implements View.OnClickListener {
    final StickyListHeadersListView listView;

    HeaderTapListener(StickyListHeadersListView stickyListHeadersListView) {
        listView = stickyListHeadersListView;
    }

    @Override
    public void onClick(View v) {
        // Values are read when the tap happens, so they describe the header on screen at that
        // moment; the last argument is always true, and the listener field must already be set.
        listView.onHeaderClickListener.onHeaderClick(listView, ((StickyListHeadersListView) listView).header, ((StickyListHeadersListView) listView).headerPosition, ((StickyListHeadersListView) listView).headerId, true);
    }
}
