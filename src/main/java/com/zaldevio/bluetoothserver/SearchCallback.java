/*
 * Type 250 search reply: after the base handling, observeSearch is called on the shared observer
 * if one is set; the search flag is not forwarded.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.EmptyCommandListener;

class SearchCallback extends EmptyCommandListener {
    final BlueFiilSdkHelper helper;

     SearchCallback(BlueFiilSdkHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onResult(boolean isSearchStatus) {
        super.onResult(isSearchStatus);
        if(BlueFiilSdkHelper.observer!=null){
            BlueFiilSdkHelper.observer.observeSearch();
        }
    }

}
