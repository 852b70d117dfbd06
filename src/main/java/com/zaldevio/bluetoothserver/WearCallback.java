/*
 * Type 250 wear reply: base handling, then observeWear on the shared observer when one is
 * registered; the wear flag is not forwarded.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class WearCallback extends EmptyCommandListener {
    final BlueFiilSdkHelper helper;

     WearCallback(BlueFiilSdkHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onResult(boolean isWearStatus) {
        super.onResult(isWearStatus);
        if (BlueFiilSdkHelper.observer != null) {
            BlueFiilSdkHelper.observer.observeWear();
        }
    }
}
