/*
 * Command listener that, after the base class handles a boolean result, calls observeVoiceHint on
 * the static BlueFiilSdkHelper observer if one is set.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class VoiceHintCallback2 extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;
    VoiceHintCallback2(BlueFiilSdkHelper owner) {this.owner = owner;}

    @Override
    public void onResult(boolean result) {
        super.onResult(result);

        if (BlueFiilSdkHelper.observer != null) {
            BlueFiilSdkHelper.observer.observeVoiceHint();
        }
    }
}
