/*
 * On a command result, it runs the base handling and then notifies activities with code 1.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class SendBroadcastOnSuccessCallback extends EmptyCommandListener {
    final BlueToothService service;

    SendBroadcastOnSuccessCallback(BlueToothService service) {
        this.service = service;
    }

    @Override
    public void onResult(int type) {
        super.onResult(type);
        // The result type does not change the code; activities always receive 1.
        this.service.sendBroadToActivitry(1);
    }
}
