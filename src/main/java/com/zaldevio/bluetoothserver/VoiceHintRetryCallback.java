/*
 * After the base result handling, calls observeVoiceHint on BlueFiilSdkHelper's static observer,
 * whatever the success flag.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class VoiceHintRetryCallback extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;

    VoiceHintRetryCallback(BlueFiilSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isSucceed) {
        super.onResult(isSucceed);

        // The observer may be null, and then nothing is notified.
        if(BlueFiilSdkHelper.observer!=null){
            BlueFiilSdkHelper.observer.observeVoiceHint();
        }
    }
}
