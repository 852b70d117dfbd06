/*
 * On a command result, runs the base handling and then calls observeAptx on BlueFiilSdkHelper's
 * static observer.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class AptxRetryCallback extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;

    AptxRetryCallback(BlueFiilSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isSucceed) {
        super.onResult(isSucceed);
        // The observer is static and may be unset, so nothing is notified while it is null.
        if(BlueFiilSdkHelper.observer!=null){
            BlueFiilSdkHelper.observer.observeAptx();
        }
    }
}
