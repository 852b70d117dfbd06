/*
 * Runnable that, on the UI thread, switches the music fragment to showing its start button.
 */
package com.zaldevio.main.heat_info_fragment;

class PauseButtonUpdater
  implements Runnable
{
  final MusicPlayListenerAdapter owner;

  PauseButtonUpdater(MusicPlayListenerAdapter adapter)
  {
    owner = adapter;
  }
  
  @Override
  public void run()
  {
    owner.owner.setBtnPause();
  }
}
