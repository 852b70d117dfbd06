/*
 * Handles messages on the main activity's handler: message 1 clears the exit flag, and message 2
 * compares the connected device's ear type with the current one and asks the user to confirm a
 * change.
 */
package com.zaldevio.global;

import android.os.Handler;
import android.os.Message;

import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.LogUtils;

class MainMessageHandler extends Handler {
    final MainActivity activity;

    MainMessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.exitPending = false;
                break;
            case 2:
                DeviceInfo info = FiilManager.getInstance().getDeviceInfo();
                LogUtils.e("开始进入timeHandler设置型号+" + info.getEarType() + "版本+" + info.getSoftVersion() + "电量+" + info.getElectricity());
                // Only a positive type that differs from activity.earType opens the dialog: with
                // earType 1, a report of 3 shows the dialog for 3, while 0 or 1 is ignored; any
                // other message code does nothing.
                if (info.getEarType() > 0 && info.getEarType() != activity.earType) {
                    activity.pendingEarType = info.getEarType();
                    activity.showConnectedDialog(info.getEarType());
                }
                break;
        }
    }
}
