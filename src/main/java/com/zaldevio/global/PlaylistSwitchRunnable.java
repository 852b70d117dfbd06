/*
 * Handles a successful playlist switch on the UI thread. Tag 2 posts command 16 with the position
 * saved in selectedIndex and logs event 21076. Tag 1 clears the current track and the play marker,
 * then posts command 16; any other tag does nothing.
 */
package com.zaldevio.global;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.sdk.manager.FiilManager;

import org.greenrobot.eventbus.EventBus;

class PlaylistSwitchRunnable implements Runnable {
    final PlaylistListener listener;
    final int status;

    PlaylistSwitchRunnable(PlaylistListener playlistListener, int tag) {
        this.listener = playlistListener;
        this.status = tag;
    }

    @Override
    public void run() {
        if (this.status == 2) {

            EventBus.getDefault().post(new TransportCommand(16, this.listener.activity.selectedIndex));
            this.listener.activity.saveLog("21076", FiilManager.getInstance().getDeviceInfo().getEarType() + "");
        }
        if (this.status == 1) {

            this.listener.activity.currentMusicInfo = null;
            // playIndex is saved before being set to -1, so the previously playing row can be
            // rebound without its play controls.
            int lastIndex = this.listener.activity.playIndex;
            this.listener.activity.playIndex = -1;
            this.listener.activity.musicAdapter.notifyItemChanged(lastIndex);
            // Ear type 5 gets command 16 with index 0; every other type gets 16 without an index.
            if (FiilManager.getInstance().getDeviceInfo().getEarType() == 5) {
                EventBus.getDefault().post(new TransportCommand(16, 0));
            } else {
                EventBus.getDefault().post(new TransportCommand(16));
            }
        }
    }
}
