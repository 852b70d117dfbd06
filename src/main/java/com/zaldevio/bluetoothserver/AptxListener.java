package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class AptxListener extends EmptyCommandListener {
    final DeviceCommandManager manager;

    AptxListener(DeviceCommandManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean aptx) {
        super.onResult(aptx);
        if (DeviceCommandManager.observer != null)
            DeviceCommandManager.observer.observeAptx();
    }
}
