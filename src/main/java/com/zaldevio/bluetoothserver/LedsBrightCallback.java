/*
 * When the LED brightness query returns, it notifies the static observer on BlueFiilSdkHelper, if
 * one is set.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class LedsBrightCallback extends EmptyCommandListener {
    final BlueFiilSdkHelper helper;

    LedsBrightCallback(BlueFiilSdkHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResult(boolean isOpen) {
        // The open state is not passed to the observer; the result only acts as a trigger.
        super.onResult(isOpen);
        if (BlueFiilSdkHelper.observer != null) {
            BlueFiilSdkHelper.observer.observeLedsBright();
        }
    }
}
