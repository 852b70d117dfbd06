/*
 * Connects the warehouse activity to the SD card scan service. On connect, it stores the service
 * and registers a new scan listener. If a scan is already running, it hides the empty, settings
 * and list views, shows the scanning layout and starts both scan icons rotating. On disconnect, it
 * clears the stored service.
 */
package com.zaldevio.global;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import com.zaldevio.service.ScanSDcardService;

class ScanServiceConnection implements ServiceConnection {
	final MusicWarehouseActivity activity;

	ScanServiceConnection(MusicWarehouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		this.activity.scanService = ((ScanSDcardService.ScanBinder) iBinder).getServer();
		this.activity.scanService.setOnScanState(this.activity.new ScanListener());

		if (this.activity.scanService.isScaning()) {
			this.activity.emptyLayout.setVisibility(View.GONE);
			this.activity.moreSettingButton.setVisibility(View.GONE);
			this.activity.musicListLayout.setVisibility(View.GONE);
			this.activity.scanStateLayout.setVisibility(View.VISIBLE);
			this.activity.rotateView(this.activity.scanStateIcon, 1000);
			this.activity.rotateView(this.activity.scanForegroundIcon, 1000);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		this.activity.scanService = null;
	}
}
