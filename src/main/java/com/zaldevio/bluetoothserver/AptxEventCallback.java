/*
 * Type 11 APTX reply: runs the base handling, then calls the shared observer's APTX hook when an
 * observer is set, without passing isAptxOpen.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class AptxEventCallback extends EmptyCommandListener {
    final BlueFiilSdkHelper helper;

     AptxEventCallback(BlueFiilSdkHelper helper) {
        super();
        this.helper = helper;
    }
    @Override
    public void onResult(boolean isAptxOpen) {
        super.onResult(isAptxOpen);
        if(BlueFiilSdkHelper.observer!=null) {
            BlueFiilSdkHelper.observer.observeAptx();
        }
    }
}
