/*
 * Handles a wear result by calling the base implementation, then pinging the helper's static
 * observer without passing on the boolean.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class WearResultListener extends EmptyCommandListener {
    final BlueFiilSdkHelper manager;

    WearResultListener(BlueFiilSdkHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean wearVal) {
        super.onResult(wearVal);
        if (BlueFiilSdkHelper.observer != null)
            BlueFiilSdkHelper.observer.observeWear();
    }

}
