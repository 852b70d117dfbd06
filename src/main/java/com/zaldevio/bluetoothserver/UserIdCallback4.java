/*
 * After the base integer result handling, asks the service to request the user ID status, whatever
 * the result value.
 */
package com.zaldevio.bluetoothserver;

import android.content.Context;

import com.zaldevio.bean.EmptyCommandListener;

class UserIdCallback4 extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;
    final Context context;

    /**
     * The context must be a BlueToothService, because onResult casts it and would otherwise throw
     * ClassCastException.
     */
    UserIdCallback4(BlueFiilSdkHelper owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onResult(int result) {
        super.onResult(result);
        ((BlueToothService)context).requestUserIdStatus();
    }
}
