package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class WearResultListener extends EmptyCommandListener {
    final DeviceCommandManager manager;

    WearResultListener(DeviceCommandManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean wearVal) {
        super.onResult(wearVal);
        if (DeviceCommandManager.observer != null)
            DeviceCommandManager.observer.observeWear();
    }

}
