/*
 * Receives player events for EnjoyMusiclistActivity. Play and pause events are posted to the UI
 * thread as runnables that refresh the list; play-mode and error events are ignored.
 */
package com.zaldevio.global;

import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.callback.PlayerCallback;

class MusicPlayerCallback implements PlayerCallback {
    final EnjoyMusiclistActivity activity;

    MusicPlayerCallback(EnjoyMusiclistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void play(final MusicFileInformation information) {
        activity.runOnUiThread(new MusicTrackChangedRunnable(this, information));
    }

    @Override
    public void pause() {
        activity.runOnUiThread(new MusicPauseRunnable(this));
    }

    @Override
    public void playmode(int mode) {

    }

    @Override
    public void error(int error) {

    }
}
