/*
 * Sends an ANC mode result from the command callback straight to the helper's static observer.
 * Nothing happens when no observer is registered.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

/**
 * The ANC
 */
class AncListener extends EmptyCommandListener {
    final BlueFiilSdkHelper manager;

    AncListener(BlueFiilSdkHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int mode) {
        if (BlueFiilSdkHelper.observer != null)
            BlueFiilSdkHelper.observer.observeValANC(mode);
    }
}
