package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class Val3DListener extends EmptyCommandListener {
    final DeviceCommandManager manager;

    Val3DListener(DeviceCommandManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int val3DVal) {
        super.onResult(val3DVal);
        if (DeviceCommandManager.observer != null)
            DeviceCommandManager.observer.observeVal3D(val3DVal);
    }
}
