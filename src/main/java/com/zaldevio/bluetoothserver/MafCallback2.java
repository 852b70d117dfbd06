/*
 * Runs the base integer result handling, then passes the same value to observeMaf on
 * BlueFiilSdkHelper's static observer.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class MafCallback2 extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;

    MafCallback2(BlueFiilSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int result) {
        super.onResult(result);
        
        // The observer may be unset; the value is then only seen by the base handler.
        if(BlueFiilSdkHelper.observer!=null){
            BlueFiilSdkHelper.observer.observeMaf(result);
        }
    }
}
