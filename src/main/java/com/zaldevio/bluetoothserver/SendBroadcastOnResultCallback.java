/*
 * On a command result, it notifies activities with code 3, whatever the result type.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class SendBroadcastOnResultCallback extends EmptyCommandListener {
    final BlueToothService service;

    SendBroadcastOnResultCallback(BlueToothService service) {
        this.service = service;
    }

    @Override
    public void onResult(int type) {
        // The base onResult is not called, unlike in SendBroadcastOnSuccessCallback.
        this.service.sendBroadToActivitry(3);
    }
}
