/*
 * Command listener that, after the base class handles an int result, calls observeShutdownTime on
 * the static BlueFiilSdkHelper observer if one is set.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class ShutdownTimeCallback extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;
    ShutdownTimeCallback(BlueFiilSdkHelper owner) {this.owner = owner;}

    @Override
    public void onResult(int result) {
        super.onResult(result);

        if (BlueFiilSdkHelper.observer != null) {
            BlueFiilSdkHelper.observer.observeShutdownTime();
        }
    }
}
