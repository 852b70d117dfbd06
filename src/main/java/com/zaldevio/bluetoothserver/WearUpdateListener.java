/*
 * Same flow as WearResultListener for the update callback. The base runs first, then observeWear
 * is called with no value.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class WearUpdateListener extends EmptyCommandListener {
    final BlueFiilSdkHelper manager;

    WearUpdateListener(BlueFiilSdkHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean wearUpdateVal) {
        super.onResult(wearUpdateVal);

        if (BlueFiilSdkHelper.observer != null)
            BlueFiilSdkHelper.observer.observeWear();
    }
}
