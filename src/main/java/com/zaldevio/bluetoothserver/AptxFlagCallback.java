/*
 * Type 7 APTX reply: base handling first, then observeAptx on the shared observer if one is
 * registered; the reported flag is dropped here.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class AptxFlagCallback extends EmptyCommandListener {
    final BlueFiilSdkHelper helper;

     AptxFlagCallback(BlueFiilSdkHelper helper) {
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
