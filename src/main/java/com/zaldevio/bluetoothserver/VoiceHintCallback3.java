/*
 * Command listener that runs the base result handling, then calls observeVoiceHint on the static
 * observer in BlueFiilSdkHelper.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class VoiceHintCallback3 extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;

    VoiceHintCallback3(BlueFiilSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isSucceed) {
        super.onResult(isSucceed);
        // The observer is shared static state and may be unset, so the call is guarded.
        if(BlueFiilSdkHelper.observer!=null){
            BlueFiilSdkHelper.observer.observeVoiceHint();
        }
    }
}
