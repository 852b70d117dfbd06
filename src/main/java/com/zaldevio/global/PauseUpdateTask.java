/*
 * Runs on the UI thread after a pause report and redraws the row at playingIndex so its icon is
 * rebound. It does nothing while the activity has no adapter.
 */
package com.zaldevio.global;

import com.zaldevio.sdk.manager.FiilManager;

class PauseUpdateTask implements Runnable {
  PauseUpdateTask(PlaybackCallback listener) {
    listener_ = listener;
  }

  @Override
  public void run() {
    if (null == listener_.activity_.musicAdapter) return;
    if (FiilManager.getInstance().getDeviceInfo().getPlaylist() == 1) {
      listener_.activity_.musicAdapter.notifyItemChanged(listener_.activity_.playingIndex);
    } else {
      listener_.activity_.musicAdapter.notifyItemChanged(listener_.activity_.playingIndex);
    }
  }

  final PlaybackCallback listener_;
}
