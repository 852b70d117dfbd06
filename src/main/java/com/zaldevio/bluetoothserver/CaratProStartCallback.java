/*
 * Once the start command succeeds, it switches the service's CaratPro data collection on.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class CaratProStartCallback extends EmptyCommandListener {
    final BlueToothService service;

    CaratProStartCallback(BlueToothService service) {
        this.service = service;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        this.service.getCaratProData(true);
    }
}
