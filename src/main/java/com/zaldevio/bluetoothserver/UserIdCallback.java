package com.zaldevio.bluetoothserver;

import android.content.Context;

import com.zaldevio.bean.EmptyCommandListener;

/**
 * context must be a BlueToothService. Any user id reply calls getUserIdSuccess, whatever the id
 * value, then requestUserIdStatus, so the main page pushes the account's id to an earphone without one.
 */
class UserIdCallback extends EmptyCommandListener {
    final BlueFiilSdkHelper helper;
    final Context context;

     UserIdCallback(BlueFiilSdkHelper helper, Context context) {
        super();
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onResult(int userId) {
        super.onResult(userId);
        ((BlueToothService)context).getUserIdSuccess();
        ((BlueToothService)context).requestUserIdStatus();
    }
}
