/*
 * Type 250 volume reply: after the base handling, a registered shared observer gets
 * observeVoiceHint; isVoiceOpen itself is not passed on.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class VoiceHintCallback extends EmptyCommandListener {
    final BlueFiilSdkHelper helper;

     VoiceHintCallback(BlueFiilSdkHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onResult(boolean isVoiceOpen) {
        super.onResult(isVoiceOpen);
        if(BlueFiilSdkHelper.observer!=null) {
            BlueFiilSdkHelper.observer.observeVoiceHint();
        }
    }
}
