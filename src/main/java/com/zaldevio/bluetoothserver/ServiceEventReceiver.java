/*
 * Acts on three broadcast actions for a BlueToothService. A custom notification action stops the
 * service's player, calls its result method and posts a command on EventBus. Screen on and off
 * send or remove handler messages 17 and 12 to 14, depending on the ear type, the sport flag and
 * whether the app is in the foreground, all read at that moment. They also switch
 * BlueToothService.heartSampleInterval between 6 and 30.
 */
package com.zaldevio.bluetoothserver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.FileUtils;
import com.zaldevio.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

class ServiceEventReceiver extends BroadcastReceiver {

    /**
     * All work goes through this service's playerServer, result method and handler.
     */
    final BlueToothService service;

    ServiceEventReceiver(BlueToothService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A switch on a String throws NullPointerException on a null action; actions not listed
        // here do nothing.
        switch (intent.getAction()) {
            case "comFiilmusicnotificion":
                LogUtils.i("百度语音+comFiilmusicnotificion来的通知");
                // playerServer may be null, and then only the result call and the EventBus post
                // happen.
                if (service.playerServer != null) {
                    service.playerServer.stop();
                }
                LogUtils.i("百度语音 ++录音的问题1111111BlueToothService里面+command");
                service.result(2, 0);
                EventBus.getDefault().post(new CommandInfo(25, 9, 7));
                break;
            case Intent.ACTION_SCREEN_ON:
                if (FiilManager.getInstance().getDeviceInfo().getEarType() == 7 && FiilManager.getInstance().getDeviceInfo().isSport() && FileUtils.isAppOnForeground(context)) {
                    // Removing before sending leaves at most one pending message 17, however often
                    // the screen turns on.
                    service.handler.removeMessages(17);
                    service.handler.sendEmptyMessage(17);
                } else if (FiilManager.getInstance().getDeviceInfo().getEarType() == 7 && FileUtils.isAppOnForeground(context)) {
                    service.handler.removeMessages(12);
                    service.handler.removeMessages(13);
                    service.handler.removeMessages(14);
                    service.handler.sendEmptyMessage(12);
                    service.handler.sendEmptyMessage(13);
                    service.handler.sendEmptyMessage(14);
                    BlueToothService.heartSampleInterval = 6;
                }


                break;
            case Intent.ACTION_SCREEN_OFF:
                // For ear type 7 without sport, and for any type other than 6 and 11, turning the
                // screen off changes nothing.
                if (FiilManager.getInstance().getDeviceInfo().getEarType() == 7 && FiilManager.getInstance().getDeviceInfo().isSport()) {
                    service.handler.removeMessages(17);
                } else if (FiilManager.getInstance().getDeviceInfo().getEarType() == 6) {
                    service.handler.removeMessages(12);
                    service.handler.removeMessages(13);
                    service.handler.removeMessages(14);
                    BlueToothService.heartSampleInterval = 30;
                } else if (FiilManager.getInstance().getDeviceInfo().getEarType() == 11) {
                    service.handler.removeMessages(12);
                    service.handler.removeMessages(13);
                    service.handler.removeMessages(14);
                    BlueToothService.heartSampleInterval = 30;
                }
                break;
        }
    }

}
