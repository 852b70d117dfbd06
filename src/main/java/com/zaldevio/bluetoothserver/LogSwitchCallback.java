/*
 * After a boolean result, logs the switch state under 22436 as "开" or "关" and then posts
 * CommandInfo(42); the context must be a BlueToothService, or the cast throws ClassCastException.
 */
package com.zaldevio.bluetoothserver;

import android.content.Context;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bean.EmptyCommandListener;

import org.greenrobot.eventbus.EventBus;

class LogSwitchCallback extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;
    final Context context;
    LogSwitchCallback(BlueFiilSdkHelper owner,Context context) {this.owner = owner;this.context = context;}

    @Override
    public void onResult(boolean result) {
        super.onResult(result);
        ((BlueToothService) context).saveLog("22436", result ? "开" : "关");
        EventBus.getDefault().post(new CommandInfo(42));
    }
}
