package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

/**
 * Whether the LED indicator
 */
class LedsBrightListener extends EmptyCommandListener {
    final DeviceCommandManager manager;

    LedsBrightListener(DeviceCommandManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean ledBright) {
        super.onResult(ledBright);
        if (DeviceCommandManager.observer != null)
            DeviceCommandManager.observer.observeLedsBright();
    }
}
