/*
 * Type 6 APTX reply: the base listener handles the value, then a registered shared observer is
 * told through observeAptx, which receives no argument.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class AptxStateCallback extends EmptyCommandListener {
    final BlueFiilSdkHelper helper;

     AptxStateCallback(BlueFiilSdkHelper helper) {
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
