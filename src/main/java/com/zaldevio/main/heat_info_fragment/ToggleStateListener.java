/*
 * Responds to the slide switch by rescheduling message 4 on the music fragment's handler and
 * moving the view flipper to the matching page.
 */
package com.zaldevio.main.heat_info_fragment;

import com.zaldevio.global.R;
import com.zaldevio.sdk.manager.FiilManager;

class ToggleStateListener
  implements cn.seldato.skin.manager.listener.ToggleStateListener
{
  final music_fragment owner;

  ToggleStateListener(music_fragment fragment)
  {
    owner = fragment;
  }
  
  @Override
  public void onToggleStateChanged(boolean checked)
  {
    // Removing the earlier message 4 first means that quick back-and-forth toggles within one
    // second leave only the last one. The message has arg1 2 for checked and 1 for unchecked.
    owner.handler.removeMessages(4);
    if (checked)
    {
      if (owner.earType == FiilManager.getInstance().getDeviceInfo().getEarType()) {
        owner.sendDelayedMessage(4, 2, 0, 1000);
      }
      // On first load the flipper jumps straight to page 1 (checked) or page 0 without animation.
      // After that, showNext slides in the direction that matches the switch.
      if (!owner.firstLoad)
      {
        owner.viewFlipper.setInAnimation(owner.activity, R.anim.in_leftright);
        owner.viewFlipper.setOutAnimation(owner.activity, R.anim.out_leftright);
        owner.viewFlipper.showNext();
      }
      else
      {
        owner.viewFlipper.setDisplayedChild(1);
      }
    }
    else
    {
      if (owner.earType == FiilManager.getInstance().getDeviceInfo().getEarType()) {
        owner.sendDelayedMessage(4, 1, 0, 1000);
      }
      if (!owner.firstLoad)
      {
        owner.viewFlipper.setInAnimation(owner.activity, R.anim.in_rightleft);
        owner.viewFlipper.setOutAnimation(owner.activity, R.anim.out_rightleft);
        owner.viewFlipper.showNext();
      }
      else
      {
        owner.viewFlipper.setDisplayedChild(0);
      }
    }
  }
}
