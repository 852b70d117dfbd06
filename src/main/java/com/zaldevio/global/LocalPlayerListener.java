/*
 * Keeps the shared music manager's playing flag in step with playback callbacks and redraws the
 * warehouse list so the play and pause icons follow. play and restart set the flag true, while
 * pause, error and stop set it false. Each callback skips the redraw while the adapter is null.
 */
package com.zaldevio.global;

import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.callback.PlaybackCallback;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PhoneMusicManager;

class LocalPlayerListener implements PlaybackCallback {
	final MusicWarehouseActivity activity;

	LocalPlayerListener(MusicWarehouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void play(MusicFileInformation file) {
		PhoneMusicManager.getInstance().setPlaingPhone(true);
		LogUtils.i("本地音乐问题+++!!!!!!!!!!!!!!!!!!!!!");
		if (this.activity.adapter != null)
			this.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void pause() {
		PhoneMusicManager.getInstance().setPlaingPhone(false);
		LogUtils.i("本地音乐问题+++@@@@@@@@@@@@@@");
		if (this.activity.adapter != null)
			this.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void error(int isError) {
		LogUtils.i("本地音乐问题+++##########");
		PhoneMusicManager.getInstance().setPlaingPhone(false);
		if (this.activity.adapter != null)
			this.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void restart() {
		PhoneMusicManager.getInstance().setPlaingPhone(true);
		LogUtils.i("本地音乐问题+++$$$$$$$$$$$$$$$$$$$$");
		if (this.activity.adapter != null)
			this.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void stop() {
		PhoneMusicManager.getInstance().setPlaingPhone(false);
		LogUtils.i("本地音乐问题+++%%%%%%%%%%%%");
		if (this.activity.adapter != null)
			this.activity.adapter.notifyItemChanged(this.activity.pendingIndex);
	}
}
