/*
 * Passes each int result, together with the stored context, to owner.applySportMode, so that
 * method alone decides what the value means.
 */
package com.zaldevio.bluetoothserver;

import android.content.Context;

import com.zaldevio.bean.EmptyCommandListener;

class ServiceResultCallback extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;
    final Context context;
    ServiceResultCallback(BlueFiilSdkHelper owner,Context context) {this.owner = owner;this.context = context;}

    @Override
    public void onResult(int result) {
        super.onResult(result);
        owner.applySportMode(context,result);
    }
}
