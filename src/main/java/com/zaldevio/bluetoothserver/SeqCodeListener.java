/*
 * Calls observeSeqCode on the static BlueFiilSdkHelper observer when the command succeeds; the
 * string result and any error code are ignored.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.sdk.commandinterface.CommandStringListener;

class SeqCodeListener implements CommandStringListener{

    final BlueFiilSdkHelper owner;
    SeqCodeListener(BlueFiilSdkHelper owner) {this.owner = owner;}

    @Override
    public void onResult(String result) {

    }

    @Override
    public void onSuccess() {

        if (BlueFiilSdkHelper.observer != null) {
            BlueFiilSdkHelper.observer.observeSeqCode();
        }
    }

    @Override
    public void onError(int error) {

    }
}
