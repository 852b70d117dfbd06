/*
 * Sets every song's selection to the select-all state, stores that state in selectAllFlag and
 * redraws the whole list so each row's checkbox matches.
 */
package com.zaldevio.global;

import android.widget.CompoundButton;

class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MusicWarehouseActivity activity;

	SelectAllCheckListener(MusicWarehouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		int actMusics = this.activity.musicFiles.size();
		for (int i = 0; i < actMusics; i++) {
			this.activity.musicFiles.get(i).setSelect(isChecked);
		}

		this.activity.selectAllFlag = isChecked;
		this.activity.adapter.notifyDataSetChanged();
	}
}
