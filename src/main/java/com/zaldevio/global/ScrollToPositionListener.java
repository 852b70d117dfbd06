/*
 * Completes a jump to lastIndex. On the first scroll event after scrollPending is set, it clears
 * the flag and scrolls by the target row's top, so the row lines up with the list's top edge.
 */
package com.zaldevio.global;

import android.support.v7.widget.RecyclerView;

class ScrollToPositionListener extends RecyclerView.OnScrollListener {
	final MusicWarehouseActivity activity;

	ScrollToPositionListener(MusicWarehouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrolled(RecyclerView view, int deltaX, int deltaY) {
		super.onScrolled(view, deltaX, deltaY);
		if (this.activity.scrollPending) {
			this.activity.scrollPending = false;
			// Turns the adapter index into a child index: target 30 with first visible 27 gives
			// child 3. A target that is not on screen leaves the list where it is.
			int firstItem = this.activity.lastIndex - this.activity.layoutManager.findFirstVisibleItemPosition();
			if (firstItem >= 0 && firstItem < this.activity.recyclerView.getChildCount()) {
				int top = this.activity.recyclerView.getChildAt(firstItem).getTop();
				this.activity.recyclerView.scrollBy(0, top);
			}
		}
	}
}
