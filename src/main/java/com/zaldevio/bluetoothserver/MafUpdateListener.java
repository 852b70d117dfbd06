package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class MafUpdateListener extends EmptyCommandListener {
    final DeviceCommandManager manager;

    MafUpdateListener(DeviceCommandManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int mafUpdateVal) {
        super.onResult(mafUpdateVal);
        if (DeviceCommandManager.observer != null)
            DeviceCommandManager.observer.observeMaf(mafUpdateVal);

    }
}
