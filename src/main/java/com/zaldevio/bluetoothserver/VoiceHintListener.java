package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

/**
 * The voice prompt, such as "low power", "low power", etc
 */

class VoiceHintListener extends EmptyCommandListener {
    final DeviceCommandManager manager;

    VoiceHintListener(DeviceCommandManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean voiceHint) {
        super.onResult(voiceHint);
        if (DeviceCommandManager.observer != null)
            DeviceCommandManager.observer.observeVoiceHint();
    }
}
