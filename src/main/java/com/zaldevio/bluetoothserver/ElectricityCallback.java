/*
 * Command listener for int results: it logs each result, and it calls observeElectricity on the
 * static BlueFiilSdkHelper observer only while the device is Gaia-connected.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.LogUtils;

class ElectricityCallback extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;
    ElectricityCallback(BlueFiilSdkHelper owner) {this.owner = owner;}

    @Override
    public void onResult(int result) {
        super.onResult(result);

        LogUtils.e("电量++++++++++++++" + result);
        // Connection is checked before the observer, so a result that arrives after disconnection
        // reaches no one.
        if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
            if (BlueFiilSdkHelper.observer != null) {
                BlueFiilSdkHelper.observer.observeElectricity();
            }
        }

    }
}
