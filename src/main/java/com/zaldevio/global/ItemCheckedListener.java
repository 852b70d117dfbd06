/*
 * Copies a row checkbox change into the warehouse music entry at the holder's adapter position,
 * then asks the activity to refresh its selection count.
 */
package com.zaldevio.global;

import android.widget.CompoundButton;

import com.zaldevio.adapter.CommonViewHolder;

class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final MusicWarehouseAdapter adapter;
	final CommonViewHolder holder;

	ItemCheckedListener(MusicWarehouseAdapter adapter, CommonViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// The position is read when the event fires, not at bind time, so a recycled holder
		// updates the song it now shows.
		this.adapter.activity.musicFiles.get(holder.getAdapterPosition()).setSelect(isChecked);
		this.adapter.activity.updateSelectionCount();
	}
}
