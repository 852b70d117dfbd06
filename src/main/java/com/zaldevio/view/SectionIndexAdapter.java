/*
 * Adds section indexing to the header list adapter by passing every SectionIndexer call straight
 * to the wrapped adapter.
 */
package com.zaldevio.view;

import android.content.Context;
import android.widget.SectionIndexer;

class SectionIndexAdapter extends HeaderListAdapter implements SectionIndexer {

	SectionIndexer indexer;
	SectionIndexAdapter(Context context, StickyHeaderAdapter adapter) {
		super(context, adapter);
		// The cast runs at construction, so an adapter that doesn't implement SectionIndexer
		// throws ClassCastException here rather than at the first index lookup.
		indexer = (SectionIndexer) adapter;
	}

	@Override
	public int getPositionForSection(int section) {
		return indexer.getPositionForSection(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return indexer.getSectionForPosition(position);
	}

	@Override
	public Object[] getSections() {
		return indexer.getSections();
	}
}
