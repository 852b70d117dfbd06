/*
 * Command listener that, after the base class handles a boolean result, calls observeHDVoice on
 * the static BlueFiilSdkHelper observer if one is set.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class HdVoiceCallback extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;
    HdVoiceCallback(BlueFiilSdkHelper owner) {this.owner = owner;}

    @Override
    public void onResult(boolean result) {
        super.onResult(result);
        if (BlueFiilSdkHelper.observer != null) {
            BlueFiilSdkHelper.observer.observeHDVoice();
        }
    }
}
