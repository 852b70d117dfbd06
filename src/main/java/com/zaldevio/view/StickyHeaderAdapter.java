/*
 * Declares the adapter contract for sticky headers: a header id for each position and a header
 * view for each position, with a convertView passed in for reuse.
 */
package com.zaldevio.view;

import android.view.View;
import android.view.ViewGroup;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public interface StickyHeaderAdapter extends StickyListHeadersAdapter {
	/**
	 * 返回当前position的头部ID
	 */
	long getHeaderId(int position);

	/**
	 * 获取当前position的头部view
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);
}
