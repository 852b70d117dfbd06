/*
 * Callback for the activity-data request that ServiceMessageHandler repeats every second under
 * message 17.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.NewBlueToothUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

class ActivityDataCallback extends EmptyCommandListener {
    final ServiceMessageHandler handler;

    ActivityDataCallback(ServiceMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void result(Map map) {
        super.result(map);
        // The raw result map goes straight to the parser, together with the service that owns the
        // handler.
        NewBlueToothUtils.getInstance().parserHeartData(this.handler.service, map);
    }

    @Override
    public void onError(int error) {
        super.onError(error);
        // Error 4 raises TransportCommand 51 only while the device reports no sport session; other
        // error codes are dropped after the base handling.
        if (error == 4 && !FiilManager.getInstance().getDeviceInfo().isSport()) {
            EventBus.getDefault().post(new TransportCommand(51));
        }
    }
}
