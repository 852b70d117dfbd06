package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class MafResultListener extends EmptyCommandListener {
    final DeviceCommandManager manager;

    MafResultListener(DeviceCommandManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int mafVal) {
        super.onResult(mafVal);
        if (DeviceCommandManager.observer != null)
            DeviceCommandManager.observer.observeMaf(mafVal);
    }
}
