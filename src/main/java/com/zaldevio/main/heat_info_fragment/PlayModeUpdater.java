/*
 * Runnable that carries a play mode and applies it to the music fragment's mode icons when run.
 */
package com.zaldevio.main.heat_info_fragment;

class PlayModeUpdater
  implements Runnable
{
  final MusicPlayListenerAdapter owner;
  final int mode;

  PlayModeUpdater(MusicPlayListenerAdapter adapter, int playMode)
  {
    owner = adapter;
    mode = playMode;
  }
  
  @Override
  public void run()
  {
    owner.owner.switchPlayMode(mode);
  }
}
