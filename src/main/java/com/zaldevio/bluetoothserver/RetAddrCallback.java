/*
 * Address reply from the general batch: the address goes only to the base listener, and a
 * registered shared observer is then told through observeRetAddr.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class RetAddrCallback extends EmptyCommandListener {
    final BlueFiilSdkHelper helper;

     RetAddrCallback(BlueFiilSdkHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onResult(String address) {
        super.onResult(address);
        if(BlueFiilSdkHelper.observer!=null) {
            BlueFiilSdkHelper.observer.observeRetAddr();
        }
    }
}
