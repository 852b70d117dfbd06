/*
 * Step callback for ear type 6, sent from the one-second ticker under message 15.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.utils.NewBlueToothUtils;

class SportStepCallback2 extends EmptyCommandListener {
    final ServiceMessageHandler handler;

    SportStepCallback2(ServiceMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void result(long time, int... step) {
        super.result(time, step);
        // Only the first step value is used, and the time is narrowed to int before it is passed
        // on.
        NewBlueToothUtils.getInstance().getOneWayStep(this.handler.service, (int) time, step[0]);
    }
}
