/*
 * Turns numbered messages into actions on an adjust_zao_fragment, reading a Boolean payload for
 * codes 0 and 4 and running a reset for code 5.
 */
package com.zaldevio.main.heat_info_fragment;

import android.os.Handler;
import android.os.Message;

import com.zaldevio.utils.AppLogger;

class AdjustZaoHandler extends Handler
{
    final adjust_zao_fragment owner;

    AdjustZaoHandler(adjust_zao_fragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        AppLogger.i("自定义视图++" + msg.what + "++odj++" + msg.obj);
        switch (msg.what)
        {
            default:
                return;
            case 0:
                // Codes 0 and 4 need a non-null Boolean in msg.obj, because a null payload fails
                // when it is unboxed.
                boolean dimmed = (Boolean)msg.obj;
                owner.setDimmed(dimmed);
                return;
            case 1:
                owner.sendDelayedMessage(0, 2, false);
                return;
            case 2:
                owner.sendDelayedMessage(0, 0, false);
                owner.floatingMenu.closeItem();
                return;
            case 3:
                owner.restoreSelection();
                return;
            case 4:
                if (((Boolean)msg.obj).booleanValue())
                {
                    owner.closeButton.setEnabled(false);
                    return;
                }
                owner.windButton.setEnabled(false);
                return;
            // Only code 5 reaches the reset below, since every other case and the default return
            // first. The reset drops everything queued on delayHandler, closes the menu item and
            // clears the dim.
            case 5:
        }
        owner.delayHandler.removeCallbacksAndMessages(null);
        owner.floatingMenu.closeItem();
        owner.setDimmed(false);
    }
}
