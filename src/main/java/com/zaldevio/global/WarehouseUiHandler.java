/*
 * On message 0, redraws the warehouse screen. It shows the total song count, rebuilds the list,
 * stops the scan icon, hides the scanning layout, unchecks select-all and resets the activity's
 * state.
 */
package com.zaldevio.global;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WarehouseUiHandler extends Handler {
	final MusicWarehouseActivity activity;

	WarehouseUiHandler(MusicWarehouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			this.activity.setColoredCountText(this.activity.selectedCountText, this.activity.getString(R.string.music_all), activity.musicFiles.size());
			this.activity.setupRecyclerView(null);
			this.activity.stopViewAnimation(this.activity.scanStateIcon);
			this.activity.scanStateLayout.setVisibility(View.GONE);
			this.activity.selectAllCheckBox.setChecked(false);
			this.activity.resetState();
		}
	}
}
