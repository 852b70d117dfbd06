/*
 * Handles a 3D value result by calling the base implementation, then forwarding the value to the
 * helper's static observer when one is set.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class Val3DListener extends EmptyCommandListener {
    final BlueFiilSdkHelper manager;

    Val3DListener(BlueFiilSdkHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int val3DVal) {
        super.onResult(val3DVal);
        if (BlueFiilSdkHelper.observer != null)
            BlueFiilSdkHelper.observer.observeVal3D(val3DVal);
    }
}
