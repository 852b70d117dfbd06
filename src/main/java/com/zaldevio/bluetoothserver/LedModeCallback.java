/*
 * Type 6 LED mode reply: after the base handling it posts CommandInfo(37) on the default EventBus
 * for every reply; colorMode is not forwarded.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bean.EmptyCommandListener;

import org.greenrobot.eventbus.EventBus;

class LedModeCallback extends EmptyCommandListener {
    final BlueFiilSdkHelper helper;

     LedModeCallback(BlueFiilSdkHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onResult(int colorMode) {
        super.onResult(colorMode);
        EventBus.getDefault().post(new CommandInfo(37));
    }
}
