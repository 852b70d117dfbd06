/*
 * On message 0, marks the playlist activity dirty, which makes later success callbacks return
 * early, and reports a switch error to the manager's registered listener, if any.
 */
package com.zaldevio.global;

import android.os.Handler;
import android.os.Message;

import com.zaldevio.utils.PhoneMusicManager;

class PlaylistHandler extends Handler {
	final PlaylistActivity activity;

	PlaylistHandler(PlaylistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			this.activity.isDirty = true;
			if (PhoneMusicManager.getInstance().getPlaylistListener() != null)
				PhoneMusicManager.getInstance().getPlaylistListener().switchPlaylistError();
		}
	}
}
