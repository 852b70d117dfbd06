/*
 * Runs on the UI thread after a pause event and rebinds the row at the activity's playIndex; it
 * does nothing while musicAdapter has not been created.
 */
package com.zaldevio.global;

import com.zaldevio.sdk.manager.FiilManager;

class MusicPauseRunnable implements Runnable {
    final MusicPlayerCallback owner;

    MusicPauseRunnable(MusicPlayerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Handles a pause event that arrives before the list adapter has been built.
        if (null == owner.activity.musicAdapter) {
            return;
        }
        if (FiilManager.getInstance().getDeviceInfo().getPlaylist() == 2) {
            owner.activity.musicAdapter.notifyItemChanged(owner.activity.playIndex);
        } else {
            owner.activity.musicAdapter.notifyItemChanged(owner.activity.playIndex);
        }
    }
}
