/*
 * Command listener that runs the base result handling, then calls observeWear on
 * BlueFiilSdkHelper's static observer.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class WearCallback2 extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;

    WearCallback2(BlueFiilSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isSucceed) {
        super.onResult(isSucceed);
        // The shared observer may be unset, so the call is skipped while it is null.
        if(BlueFiilSdkHelper.observer!=null){
            BlueFiilSdkHelper.observer.observeWear();
        }
    }
}
