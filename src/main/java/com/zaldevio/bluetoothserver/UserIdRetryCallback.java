/*
 * On an integer command result, runs the base handling and then asks the service to request the
 * user ID status.
 */
package com.zaldevio.bluetoothserver;

import android.content.Context;

import com.zaldevio.bean.EmptyCommandListener;

class UserIdRetryCallback extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;
    final Context context;

    /**
     * The context passed here must be a BlueToothService instance; onResult casts it without
     * checking and would throw ClassCastException otherwise.
     */
    UserIdRetryCallback(BlueFiilSdkHelper owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onResult(int result) {
        super.onResult(result);
        ((BlueToothService)context).requestUserIdStatus();
    }
}
