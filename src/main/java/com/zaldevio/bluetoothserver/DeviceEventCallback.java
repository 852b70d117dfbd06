/*
 * Command listener that, after the base class handles an int result, posts CommandInfo(37) on the
 * default EventBus whatever the value is.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bean.EmptyCommandListener;

import org.greenrobot.eventbus.EventBus;

class DeviceEventCallback extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;
    DeviceEventCallback(BlueFiilSdkHelper owner) {this.owner = owner;}

    @Override
    public void onResult(int result) {
        super.onResult(result);
        EventBus.getDefault().post(new CommandInfo(37));
    }
}
