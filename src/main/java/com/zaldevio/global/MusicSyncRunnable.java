/*
 * Queues two commands on the music info cache for the current device user id, cleaning the enjoy
 * list and then inserting it. The clean is offered first, so the insert follows it as long as the
 * cache handles commands in the order they are offered.
 */
package com.zaldevio.global;

import com.zaldevio.bean.CommandMessage;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.MusicInfoCache;

class MusicSyncRunnable implements Runnable {
    final EnjoyMusiclistActivity activity;

    MusicSyncRunnable(EnjoyMusiclistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MusicInfoCache.getInstanse().setContext(activity).offer(new CommandMessage(MusicInfoCache.CMD_CLEAN_ENJOY_LIST, FiilManager.getInstance().getDeviceInfo().getUserid()));
        MusicInfoCache.getInstanse().setContext(activity).offer(new CommandMessage(MusicInfoCache.CMD_INSERT_ENJOY_LIST, FiilManager.getInstance().getDeviceInfo().getUserid()));
    }
}
