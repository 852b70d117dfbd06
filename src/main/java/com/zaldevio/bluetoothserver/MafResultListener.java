/*
 * Handles a MAF result by calling the base implementation, then passing the value to the helper's
 * static observer when one is set.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class MafResultListener extends EmptyCommandListener {
    final BlueFiilSdkHelper manager;

    MafResultListener(BlueFiilSdkHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int mafVal) {
        super.onResult(mafVal);
        if (BlueFiilSdkHelper.observer != null)
            BlueFiilSdkHelper.observer.observeMaf(mafVal);
    }
}
