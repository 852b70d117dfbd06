/*
 * Command listener that runs the base result handling, then calls observeLedsBright on
 * BlueFiilSdkHelper's static observer.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class LedsBrightCallback2 extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;

    LedsBrightCallback2(BlueFiilSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isSucceed) {
        super.onResult(isSucceed);
        // The shared observer may be unset, so the notification is skipped while it is null.
        if(BlueFiilSdkHelper.observer!=null){
            BlueFiilSdkHelper.observer.observeLedsBright();
        }
    }
}
