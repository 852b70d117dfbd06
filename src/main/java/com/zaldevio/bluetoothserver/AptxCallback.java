/*
 * Type 250 APTX reply: after the base handling, the shared observer, if registered, is told to
 * re-read APTX; the boolean itself is not forwarded.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class AptxCallback extends EmptyCommandListener {
    final BlueFiilSdkHelper helper;

     AptxCallback(BlueFiilSdkHelper helper) {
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
