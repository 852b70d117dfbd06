/*
 * Runs the warehouse activity's delayed row actions. Message 1 makes the tapped row's song current
 * in the shared music manager, posts a TransportCommand with its path over EventBus and switches
 * the row to the pause icon. Message 2 posts a command chosen by arg1 (0x10 from the play icon,
 * 0x11 from the pause icon). Message 3 logs the device's ear type.
 */
package com.zaldevio.global;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaldevio.adapter.CommonViewHolder;
import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.PhoneMusicManager;

import org.greenrobot.eventbus.EventBus;

class MusicMessageHandler extends Handler {
	final MusicWarehouseActivity activity;

	MusicMessageHandler(MusicWarehouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				CommonViewHolder holder = (CommonViewHolder) msg.obj;
				int itemPosition = holder.getAdapterPosition();
				// A negative adapter position means the holder no longer shows an item, so the tap
				// is dropped.
				if (itemPosition < 0) {
					break;
				} else {
					MusicFileInformation musicFileInformation = this.activity.musicFiles.get(itemPosition);
					String path = musicFileInformation.getPath();
					PhoneMusicManager.getInstance().setMusicSong(musicFileInformation.getTitle());
					PhoneMusicManager.getInstance().setMusicArt(musicFileInformation.getArtist());
					PhoneMusicManager.getInstance().setMusicPath(path);
					PhoneMusicManager.getInstance().setPlaingPhone(true);
					PhoneMusicManager.getInstance().setSourcesComPhone(true);
					EventBus.getDefault().post(new TransportCommand(100, 1, path));
					holder.getView(R.id.iv_music_control_play).setVisibility(View.GONE);
					holder.getView(R.id.iv_music_control_pause).setVisibility(View.VISIBLE);
					// A full refresh lets the previously current row lose its controls when the
					// list is rebound.
					this.activity.adapter.notifyDataSetChanged();
				}
				break;
			case 2:
				int arg = msg.arg1;
				if (arg == 0x10) {
					// The 0x10 command goes out only in ear mode 1; 0x11 is sent in any mode.
					if (FiilManager.getInstance().getDeviceInfo().getEarMode() == 1)
						EventBus.getDefault().post(new TransportCommand(103));
				} else if (arg == 0x11)
					EventBus.getDefault().post(new TransportCommand(101));
				break;
			case 3:
				this.activity.saveLog("21066", FiilManager.getInstance().getDeviceInfo().getEarType() + "");
				break;
		}
	}
}
