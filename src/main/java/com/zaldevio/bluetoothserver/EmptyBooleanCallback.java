package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

/**
 * Boolean-result listener that only passes the result to the base class and does nothing more.
 */
class EmptyBooleanCallback extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;
    EmptyBooleanCallback(BlueFiilSdkHelper owner) {this.owner = owner;}

    @Override
    public void onResult(boolean result) {
        super.onResult(result);

    }
}
