/*
 * Command listener that, after the base class handles a boolean result, calls observeBatteryCharge
 * on the static BlueFiilSdkHelper observer, skipping the call while no observer is set.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class BatteryChargeCallback extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;
    BatteryChargeCallback(BlueFiilSdkHelper owner) {this.owner = owner;}

    @Override
    public void onResult(boolean result) {
        super.onResult(result);

        if (BlueFiilSdkHelper.observer != null) {
            BlueFiilSdkHelper.observer.observeBatteryCharge();
        }
    }
}
