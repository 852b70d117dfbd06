/*
 * Command listener that runs the base result handling, then calls observeAptx on the static
 * observer held by BlueFiilSdkHelper.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class AptxCallback3 extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;

    AptxCallback3(BlueFiilSdkHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isSucceed) {
        super.onResult(isSucceed);
        // The observer is shared static state and may be unset, so the call is skipped while it is
        // null.
        if(BlueFiilSdkHelper.observer!=null){
            BlueFiilSdkHelper.observer.observeAptx();
        }
    }
}
