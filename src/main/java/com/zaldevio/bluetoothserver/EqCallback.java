/*
 * Forwards an integer command result to observeEq on BlueFiilSdkHelper's static observer.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class EqCallback extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;

    EqCallback(BlueFiilSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int result) {
        
        // The observer may be unset; when it is null the result is dropped.
        if(BlueFiilSdkHelper.observer!=null){
            BlueFiilSdkHelper.observer.observeEq(result);
        }
    }
}
