/*
 * Same flow as MafResultListener for the update callback. The base runs first, then the value goes
 * to the helper observer's observeMaf.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class MafUpdateListener extends EmptyCommandListener {
    final BlueFiilSdkHelper manager;

    MafUpdateListener(BlueFiilSdkHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int mafUpdateVal) {
        super.onResult(mafUpdateVal);
        if (BlueFiilSdkHelper.observer != null)
            BlueFiilSdkHelper.observer.observeMaf(mafUpdateVal);

    }
}
