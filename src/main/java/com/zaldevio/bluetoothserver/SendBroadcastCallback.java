/*
 * On a command result, it notifies activities with code 2, whatever the result type.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class SendBroadcastCallback extends EmptyCommandListener {
    final BlueToothService service;

    SendBroadcastCallback(BlueToothService service) {
        this.service = service;
    }

    @Override
    public void onResult(int type) {
        // The base onResult is not called, and the type value is dropped.
        this.service.sendBroadToActivitry(2);
    }
}
