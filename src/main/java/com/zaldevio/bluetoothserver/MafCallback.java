/*
 * Type 250 ANC reply: forwards the integer code itself to the shared observer's observeMaf,
 * skipping the call while no observer is registered.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class MafCallback extends EmptyCommandListener {
    final BlueFiilSdkHelper helper;

     MafCallback(BlueFiilSdkHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onResult(int code) {
        super.onResult(code);
        if (BlueFiilSdkHelper.observer != null) {
            BlueFiilSdkHelper.observer.observeMaf(code);
        }
    }
}
