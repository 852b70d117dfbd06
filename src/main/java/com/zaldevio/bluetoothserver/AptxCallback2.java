/*
 * Command listener that, after the base class handles a boolean result, calls observeAptx on the
 * static BlueFiilSdkHelper observer when one is set.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class AptxCallback2 extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;
    AptxCallback2(BlueFiilSdkHelper owner) {this.owner = owner;}

    @Override
    public void onResult(boolean result) {
        super.onResult(result);

        if (BlueFiilSdkHelper.observer != null) {
            BlueFiilSdkHelper.observer.observeAptx();
        }

    }
}
