/*
 * On a command result, runs the base handling and then calls observeLedsBright on the static
 * observer in BlueFiilSdkHelper.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class LedsBrightStateCallback extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;

    LedsBrightStateCallback(BlueFiilSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isSucceed) {
        super.onResult(isSucceed);

        // The shared observer may be null, and then nothing is notified.
        if(BlueFiilSdkHelper.observer!=null){
            BlueFiilSdkHelper.observer.observeLedsBright();
        }
    }
}
