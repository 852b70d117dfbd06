/*
 * Receives player callbacks for a music_fragment and hands each one, as a small Runnable, to the
 * activity's runOnUiThread. View changes therefore run on the UI thread whatever thread calls
 * back; errors are ignored.
 */
package com.zaldevio.main.heat_info_fragment;

import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.callback.PlayerCallback;
import com.zaldevio.global.MainActivity;

class MusicPlayListenerAdapter
  implements PlayerCallback
{
  final music_fragment owner;

  MusicPlayListenerAdapter(music_fragment fragment)
  {
    owner = fragment;
  }
  
  @Override
  public void error(int errorCode) {}
  
  @Override
  public void pause()
  {
    ((MainActivity)owner.activity).runOnUiThread(new PauseButtonUpdater(this));
  }
  
  @Override
  public void play(MusicFileInformation musicFileInformation)
  {
    ((MainActivity)owner.activity).runOnUiThread(new MusicInfoUpdater(this, musicFileInformation));
  }
  
  @Override
  public void playmode(int mode)
  {
    ((MainActivity)owner.activity).runOnUiThread(new PlayModeUpdater(this, mode));
  }
}
