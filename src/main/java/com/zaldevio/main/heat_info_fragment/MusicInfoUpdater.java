/*
 * Fills the music fragment's track title and artist from a MusicFileInformation on the UI thread.
 * It then shows whichever of the play and pause buttons fits the device's current play state.
 */
package com.zaldevio.main.heat_info_fragment;

import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.sdk.manager.FiilManager;

class MusicInfoUpdater
  implements Runnable
{
  final MusicPlayListenerAdapter owner;
  final MusicFileInformation musicInfo;

  MusicInfoUpdater(MusicPlayListenerAdapter adapter, MusicFileInformation musicFileInformation)
  {
    owner = adapter;
    musicInfo = musicFileInformation;
  }
  
  @Override
  public void run()
  {
    // Does nothing while the checked views are still null, as before getView has injected them.
    if ((owner.owner.songTitleView == null) || (owner.owner.artistView == null) || (owner.owner.musicInfoLayout == null) || (owner.owner.pauseButton == null) || (owner.owner.pauseButton == null)) {
      return;
    }
    owner.owner.songTitleView.setText(musicInfo.getTitle());
    owner.owner.artistView.setText(musicInfo.getArtist());
    owner.owner.musicInfoLayout.setVisibility(0);
    // While the device reports playing, pause is shown (0 is VISIBLE) and start is removed from
    // layout (8 is GONE); otherwise the reverse.
    if (FiilManager.getInstance().getDeviceInfo().isPlaying())
    {
      owner.owner.pauseButton.setVisibility(0);
      owner.owner.startButton.setVisibility(8);
      return;
    }
    owner.owner.pauseButton.setVisibility(8);
    owner.owner.startButton.setVisibility(0);
  }
}
