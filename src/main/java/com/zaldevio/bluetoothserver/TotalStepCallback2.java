/*
 * Handles the reply to the total step request that message 12 sends every 6 seconds.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.utils.NewBlueToothUtils;

class TotalStepCallback2 extends EmptyCommandListener {
    final ServiceMessageHandler handler;

    TotalStepCallback2(ServiceMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void result(long time, int... step) {
        super.result(time, step);
        // Only the first value of the step array is stored as the total.
        NewBlueToothUtils.getInstance().setTotalStep(this.handler.service, time, step[0]);
    }
}
