/*
 * Copies a checkbox change into the transport activity's file entry at the holder's adapter
 * position, then asks that activity to recompute its selection.
 */
package com.zaldevio.global;

import android.widget.CompoundButton;

import com.zaldevio.adapter.CommonViewHolder;

class MusicItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final TransportMusicAdapter adapter;
	final CommonViewHolder holder;

	MusicItemCheckedListener(TransportMusicAdapter adapter, CommonViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		adapter.activity.fileInfos.get(holder.getAdapterPosition()).setSelect(isChecked);
		adapter.activity.updateSelection();
	}
}
