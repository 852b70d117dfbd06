package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

/**
 * The ANC
 */
class AncListener extends EmptyCommandListener {
    final DeviceCommandManager manager;

    AncListener(DeviceCommandManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int mode) {
        if (DeviceCommandManager.observer != null)
            DeviceCommandManager.observer.observeValANC(mode);
    }
}
