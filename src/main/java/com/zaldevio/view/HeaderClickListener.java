/*
 * Handles clicks on the current sticky header by passing the list view, its header view, the
 * header position and the header id to the list's header click listener.
 */
package com.zaldevio.view;

import android.view.View;

class HeaderClickListener implements android.view.View.OnClickListener {
    final StickyListHeadersListView listView;

    HeaderClickListener(StickyListHeadersListView stickyListHeadersListView) {
        listView = stickyListHeadersListView;
    }

    @Override
    public void onClick(View v) {
        // Header, position and id are read at click time, so they match whichever header is
        // showing; the final argument is true on every click, and onHeaderClickListener must be
        // set beforehand.
        listView.onHeaderClickListener.onHeaderClick(listView, ((StickyListHeadersListView) listView).header, ((StickyListHeadersListView) listView).headerPosition, ((StickyListHeadersListView) listView).headerId, true);
    }
}
