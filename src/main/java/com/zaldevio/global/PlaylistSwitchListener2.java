/*
 * After a successful playlist switch, posts a PlaybackRunnable carrying the new playlist number to
 * the UI thread, unless the device's ear mode is 1. The other two callbacks do nothing.
 */
package com.zaldevio.global;

import com.zaldevio.callback.PlaylistSwitchCallback;
import com.zaldevio.sdk.manager.FiilManager;

class PlaylistSwitchListener2 implements PlaylistSwitchCallback {
  PlaylistSwitchListener2(AllMusicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void switchPlaylistSuccess(int playlist) {
    if (FiilManager.getInstance().getDeviceInfo().getEarMode() == 1) return;
    activity.runOnUiThread(new PlaybackRunnable(this, playlist));
  }

  @Override
  public void playlist(int playlist) {

  }

  @Override
  public void switchPlaylistError() {

  }

  final AllMusicListActivity activity;
}
