/*
 * Once the stop command succeeds, it switches the service's CaratPro data collection off.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class CaratProStopCallback extends EmptyCommandListener {
    final BlueToothService service;

    CaratProStopCallback(BlueToothService service) {
        this.service = service;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        this.service.getCaratProData(false);
    }
}
