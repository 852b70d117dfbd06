package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class WearUpdateListener extends EmptyCommandListener {
    final DeviceCommandManager manager;

    WearUpdateListener(DeviceCommandManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean wearUpdateVal) {
        super.onResult(wearUpdateVal);

        if (DeviceCommandManager.observer != null)
            DeviceCommandManager.observer.observeWear();
    }
}
