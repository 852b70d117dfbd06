/*
 * Handles a voice hint result by calling the base implementation, then pinging the helper's
 * observer. The boolean is not passed along or stored here.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class VoiceHintAltListener extends EmptyCommandListener {
    final BlueFiilSdkHelper manager;

    VoiceHintAltListener(BlueFiilSdkHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean voiceHint) {
        super.onResult(voiceHint);
        if (BlueFiilSdkHelper.observer != null)
            BlueFiilSdkHelper.observer.observeVoiceHint();
    }
}
