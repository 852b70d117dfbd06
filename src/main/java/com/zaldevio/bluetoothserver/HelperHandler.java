/*
 * Runs InToothHelper's queued work: message 1 disconnects helper.connectedDevice through
 * disconnectDevice, message 2 posts TransportCommand(3) on the default EventBus, and other codes
 * are ignored.
 */
package com.zaldevio.bluetoothserver;

import android.os.Handler;
import android.os.Message;

import com.zaldevio.bean.TransportCommand;

import org.greenrobot.eventbus.EventBus;

class HelperHandler extends Handler {

    final InToothHelper helper;
    HelperHandler(InToothHelper helper) {
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:// 断开设备
                helper.disconnectDevice(helper.connectedDevice);
                break;
            case 2://断开连接
                // disconnectDevice queues this message one second after its disconnect calls
                // succeed.
                EventBus.getDefault().post(new TransportCommand(3));
                break;


        }
    }
}
