/*
 * Blocks touches on the view it is attached to while a burn is running, and shows a snack message
 * instead.
 */
package com.zaldevio.main.heat_info_fragment;

import android.view.MotionEvent;
import android.view.View;

import com.zaldevio.global.R;
import com.zaldevio.utils.ToastUtils;
import com.lorvinor.burn.BurnState;

class BurnLockTouchListener
  implements View.OnTouchListener
{
  final music_fragment owner;

  BurnLockTouchListener(music_fragment fragment)
  {
    owner = fragment;
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    if (BurnState.isPlaying())
    {
      ToastUtils.getInstanse(owner.activity).showSnack(v, (String)owner.getResources().getText(R.string.burning_unclick));
      // Returning true consumes the touch so the view never sees it, while false lets normal
      // handling go on.
      return true;
    }
    return false;
  }
}
