/*
 * Handles the reply to the hourly step request that message 13 sends every 6 seconds.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.utils.NewBlueToothUtils;

class TotalHourStepCallback2 extends EmptyCommandListener {
    final ServiceMessageHandler handler;

    TotalHourStepCallback2(ServiceMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void result(long time, int... step) {
        super.result(time, step);
        // The whole step array and the full long time are passed on, unlike the single-value step
        // callbacks.
        NewBlueToothUtils.getInstance().getTotalDetailData(this.handler.service, time, step);
    }
}
