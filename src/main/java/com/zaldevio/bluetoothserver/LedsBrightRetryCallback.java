/*
 * After the base result handling, calls observeLedsBright on BlueFiilSdkHelper's static observer
 * whatever the success flag.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class LedsBrightRetryCallback extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;

    LedsBrightRetryCallback(BlueFiilSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isSucceed) {
        super.onResult(isSucceed);
        // The observer is static and may be unset, so the call is guarded.
        if(BlueFiilSdkHelper.observer!=null){
            BlueFiilSdkHelper.observer.observeLedsBright();
        }
    }
}
