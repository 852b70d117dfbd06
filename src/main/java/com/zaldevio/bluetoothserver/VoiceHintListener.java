package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

/**
 * The voice prompt, such as "low power", "low power", etc
 */

class VoiceHintListener extends EmptyCommandListener {
    final BlueFiilSdkHelper manager;

    VoiceHintListener(BlueFiilSdkHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean voiceHint) {
        super.onResult(voiceHint);
        if (BlueFiilSdkHelper.observer != null)
            BlueFiilSdkHelper.observer.observeVoiceHint();
    }
}
