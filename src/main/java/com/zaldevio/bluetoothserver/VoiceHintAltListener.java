package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class VoiceHintAltListener extends EmptyCommandListener {
    final DeviceCommandManager manager;

    VoiceHintAltListener(DeviceCommandManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean voiceHint) {
        super.onResult(voiceHint);
        if (DeviceCommandManager.observer != null)
            DeviceCommandManager.observer.observeVoiceHint();
    }
}
