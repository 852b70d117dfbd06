/*
 * Receives playlist callbacks for EnjoyMusiclistActivity, and only a successful switch does
 * anything. That case hands its tag to PlaylistSwitchRunnable through runOnUiThread, so the
 * adapter and views are touched on the main thread.
 */
package com.zaldevio.global;

import com.zaldevio.callback.PlaylistSwitchCallback;

class PlaylistListener implements PlaylistSwitchCallback {
    final EnjoyMusiclistActivity activity;

    PlaylistListener(EnjoyMusiclistActivity enjoyMusiclistActivity) {
        this.activity = enjoyMusiclistActivity;
    }

    @Override
    public void playlist(int errorCode) {
    }

    @Override
    public void switchPlaylistError() {
    }

    @Override
    public void switchPlaylistSuccess(int tag) {
        this.activity.runOnUiThread(new PlaylistSwitchRunnable(this, tag));
    }
}
