/*
 * Forwards the player's play and pause events to tasks posted with runOnUiThread, which touch the
 * adapter and activity fields. Error and playmode reports are ignored.
 */
package com.zaldevio.global;

import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.callback.PlayerCallback;

class PlaybackCallback implements PlayerCallback {
  PlaybackCallback(AllMusicListActivity activity) {
    activity_ = activity;
  }

  @Override
  public void play(MusicFileInformation musicFileInformation) {
    activity_.runOnUiThread(new PlaySongUpdateTask(this, musicFileInformation));

  }

  @Override
  public void pause() {
    activity_.runOnUiThread(new PauseUpdateTask(this));
  }

  @Override
  public void error(int errorCode) {
  }

  @Override
  public void playmode(int mode) {

  }

  final AllMusicListActivity activity_;
}
