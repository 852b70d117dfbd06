/*
 * Language reply from the general batch: after the base handling, a registered shared observer's
 * observeValLanguage is called; the code itself is not passed on.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class LanguageCallback extends EmptyCommandListener {
    final BlueFiilSdkHelper helper;

     LanguageCallback(BlueFiilSdkHelper helper) {
        super();
        this.helper = helper;
    }
    @Override
    public void onResult(int code) {
        super.onResult(code);
        if(BlueFiilSdkHelper.observer!=null){
            BlueFiilSdkHelper.observer.observeValLanguage();
        }
    }


}
