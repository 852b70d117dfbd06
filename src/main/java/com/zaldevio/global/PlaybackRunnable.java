/*
 * Deferred playback step run for a PlaylistSwitchListener2, working on that listener's activity.
 * Action 1 logs event 21068 and sends command 16 with the row saved in pendingCount. Action 2
 * clears the current file and the playing row, redraws the old row, then restarts playback. Other
 * action values do nothing.
 */
package com.zaldevio.global;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.sdk.manager.FiilManager;

import org.greenrobot.eventbus.EventBus;

class PlaybackRunnable implements Runnable {
    final PlaylistSwitchListener2 controller;
    final int action;

    PlaybackRunnable(PlaylistSwitchListener2 controller, int action) {
        this.controller = controller;
        this.action = action;
    }

    public void run() {
        if (this.action == 1) {
            this.controller.activity.saveLog("21068", FiilManager.getInstance().getDeviceInfo().getEarType() + "");
            EventBus.getDefault().post(new TransportCommand(16, this.controller.activity.pendingCount));
        }
        if (this.action == 2) {
            this.controller.activity.currentFile = null;
            // The old index is saved before playingIndex is reset to -1, so that row can be
            // redrawn without its playing mark.
            int oldPosition = this.controller.activity.playingIndex;
            this.controller.activity.playingIndex = -1;
            this.controller.activity.musicAdapter.notifyItemChanged(oldPosition);
            // Ear type 5 restarts through command 16 with 0, and every other type calls play with
            // null.
            if (FiilManager.getInstance().getDeviceInfo().getEarType() == 5) {
                EventBus.getDefault().post(new TransportCommand(16, 0));
            } else {
                FiilManager.getInstance().play(null);
            }
        }
    }
}
