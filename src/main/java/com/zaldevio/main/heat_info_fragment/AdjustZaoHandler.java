package com.zaldevio.main.heat_info_fragment;

import android.os.Handler;
import android.os.Message;

import com.zaldevio.utils.AppLogger;

/**
 * Runs delayed UI steps for the owning fragment. The message's what selects the step. For what 0
 * and 4, obj must be a Boolean.
 */
class AdjustZaoHandler extends Handler
{
    final adjust_zao_fragment owner;

    AdjustZaoHandler(adjust_zao_fragment paramadjust_zao_fragment)
    {
        owner = paramadjust_zao_fragment;
    }

    @Override
    public void handleMessage(Message paramAnonymousMessage)
    {
        super.handleMessage(paramAnonymousMessage);
        AppLogger.i("自定义视图++" + paramAnonymousMessage.what + "++odj++" + paramAnonymousMessage.obj);
        switch (paramAnonymousMessage.what)
        {
            default:
                return;
            case 0:
                // Casting and unboxing obj throws if it is null or not a Boolean.
                boolean bool = (Boolean)paramAnonymousMessage.obj;
                owner.setDimmed(bool);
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
                // True disables closeButton and false disables windButton. Neither case enables
                // anything.
                if (((Boolean)paramAnonymousMessage.obj).booleanValue())
                {
                    owner.closeButton.setEnabled(false);
                    return;
                }
                owner.windButton.setEnabled(false);
                return;
            // Only what 5 falls through to the cleanup below, because every other case returns
            // first. The cleanup drops all pending delayed messages, then closes the menu and
            // clears the dimming.
            case 5:
        }
        owner.delayHandler.removeCallbacksAndMessages(null);
        owner.floatingMenu.closeItem();
        owner.setDimmed(false);
    }
}
