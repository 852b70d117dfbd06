/*
 * Starts playback after a successful playlist switch with tag 1 or 2, unless the device is in ear
 * mode 1. For ear type 5 the start is posted on EventBus as TransportCommand(16, 1); for other
 * types FiilManager.play(null) is called. Other tags and the error callbacks do nothing.
 */
package com.zaldevio.main.heat_info_fragment;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.callback.PlaylistSwitchCallback;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;

import org.greenrobot.eventbus.EventBus;

class PlaylistSwitchListener
  implements PlaylistSwitchCallback
{
  final music_fragment owner;
  final DeviceInfo deviceInfo;

  PlaylistSwitchListener(music_fragment fragment, DeviceInfo info)
  {
    owner = fragment;
    deviceInfo = info;
  }
  
  @Override
  public void playlist(int errorCode) {}
  
  @Override
  public void switchPlaylistError() {}
  
  @Override
  public void switchPlaylistSuccess(int tag)
  {
    // Ear mode is read fresh from FiilManager, while ear type comes from the DeviceInfo given at
    // construction.
    if (FiilManager.getInstance().getDeviceInfo().getEarMode() == 1) {
      return;
    }
    if (tag == 1)
    {
      if (deviceInfo.getEarType() == 5)
      {
        EventBus.getDefault().post(new TransportCommand(16, 1));
        return;
      }
      FiilManager.getInstance().play(null);
      return;
    }
    if (tag == 2)
    {
      if (deviceInfo.getEarType() == 5)
      {
        EventBus.getDefault().post(new TransportCommand(16, 1));
        return;
      }
      FiilManager.getInstance().play(null);
    }
  }
}
