/*
 * Handles an LED brightness result by calling the base implementation, then pinging the helper's
 * static observer. The boolean is not passed along or stored here.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

/**
 * Whether the LED indicator
 */
class LedsBrightListener extends EmptyCommandListener {
    final BlueFiilSdkHelper manager;

    LedsBrightListener(BlueFiilSdkHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean ledBright) {
        super.onResult(ledBright);
        if (BlueFiilSdkHelper.observer != null)
            BlueFiilSdkHelper.observer.observeLedsBright();
    }
}
