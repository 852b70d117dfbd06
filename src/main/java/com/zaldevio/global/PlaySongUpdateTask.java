/*
 * Runs on the UI thread when a song starts playing: it moves playingIndex to that song and redraws
 * the old and new rows, then stores the song as the activity's current file.
 */
package com.zaldevio.global;

import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.sdk.manager.FiilManager;

class PlaySongUpdateTask implements Runnable {
  PlaySongUpdateTask(
      PlaybackCallback listener, MusicFileInformation musicFileInformation) {
    listener_ = listener;
    musicFileInformation_ = musicFileInformation;
  }

  @Override
  public void run() {
    if (null == listener_.activity_.musicAdapter) return;
    if (FiilManager.getInstance().getDeviceInfo().getPlaylist() == 1) {
      // The old index is saved first so that both the previous row and the new playing row can be
      // redrawn.
      int oldPlayingIndex = listener_.activity_.playingIndex;
      // Songs are matched by title, so the first song with an equal title wins; if none matches,
      // playingIndex keeps its old value.
      for (int i = 0; i < listener_.activity_.musicList.size(); i++) {
        if (listener_.activity_.musicList.get(i).getTitle().equals(musicFileInformation_.getTitle())) {
          listener_.activity_.playingIndex = i;
          break;
        }
      }
      // An old index of -1 has no row to redraw, so only the new index is notified.
      if (-1 != oldPlayingIndex) {
        listener_.activity_.musicAdapter.notifyItemChanged(oldPlayingIndex);
      }
      listener_.activity_.musicAdapter.notifyItemChanged(listener_.activity_.playingIndex);
    } else {
      listener_.activity_.musicAdapter.notifyItemChanged(listener_.activity_.playingIndex);
    }

    listener_.activity_.currentFile = musicFileInformation_;
  }

  final MusicFileInformation musicFileInformation_;

  final PlaybackCallback listener_;
}
