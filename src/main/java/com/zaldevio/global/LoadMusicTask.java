/*
 * Fills the warehouse activity's music list. With no bundle, it queries the phone's media and
 * local music through the shared manager, using the inverted "musicShort" preference. With a
 * bundle, it restores the saved list and index letters. It then sends message 0 to the activity's
 * handler, logs analytics for the load, and stores the list size in pendingSelection for the next
 * run.
 */
package com.zaldevio.global;

import android.os.Bundle;

import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.PrefsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class LoadMusicTask implements Runnable {
	final MusicWarehouseActivity activity;
	final Bundle bundle;

	LoadMusicTask(MusicWarehouseActivity activity, Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		if (this.bundle == null) {
			this.activity.musicFiles = PhoneMusicManager.getInstance().getPhoneHouseMusicInfo(this.activity, !PrefsUtils.getBoolean(this.activity, "musicShort"));
			this.activity.musicFiles.addAll(PhoneMusicManager.getInstance().getLocalMusicData(this.activity, !PrefsUtils.getBoolean(this.activity, "musicShort")));
		} else {
			// Index letters come back as CharSequences and are copied to Strings, with null
			// entries kept as null.
			this.activity.musicFiles = this.bundle.getParcelableArrayList("musiclist");
			CharSequence[] indexStr = this.bundle.getCharSequenceArray("indexStr");
			String[] letters = null;
			if (indexStr != null) {
				letters = new String[indexStr.length];
				for (int i = 0; i < indexStr.length; i++)
					letters[i] = indexStr[i] == null ? null : indexStr[i].toString();
			}
			this.activity.indexLetters = letters;
		}

		if (this.activity.musicFiles != null && this.activity.messageHandler != null)
			this.activity.messageHandler.sendEmptyMessage(0);

		// -1 marks the first load. Later loads log the growth since the last one: 40 files now
		// after 35 before logs 5, both locally and through MobclickAgent.
		if (this.activity.pendingSelection != -1) {
			int temSize = activity.musicFiles.size() - activity.pendingSelection;
			activity.saveLog("21082", String.valueOf(temSize));
			Map<String, String> map = new HashMap<>();
			map.put("isLog", "1");
			MobclickAgent.onEventValue(this.activity, "21083", map, temSize);
		} else {
			// The preference makes the size event log only while it is still unset; the second
			// event logs on every first-path load.
			if (!PrefsUtils.getBoolean(activity, "first_music_warehouse")) {
				PrefsUtils.setBoolean(activity, "first_music_warehouse", true);
				activity.saveLog("21078", activity.musicFiles.size() + "");
			}
			activity.saveLog("21079", "");

		}

		this.activity.pendingSelection = this.activity.musicFiles.size();
	}
}
