/*
 * Receives an aptx result and calls the base implementation first. It then pings the helper's
 * static observer without passing the boolean on.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class AptxListener extends EmptyCommandListener {
    final BlueFiilSdkHelper manager;

    AptxListener(BlueFiilSdkHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean aptx) {
        super.onResult(aptx);
        if (BlueFiilSdkHelper.observer != null)
            BlueFiilSdkHelper.observer.observeAptx();
    }
}
