package com.zaldevio.bluetoothserver;

import android.content.Context;

import com.zaldevio.bean.EmptyCommandListener;

/**
 * Type 11 user id reply. context must be a BlueToothService, and any reply calls getUserIdSuccess
 * regardless of the id, then requestUserIdStatus, as for type 6.
 */
class UserIdSuccessCallback extends EmptyCommandListener {
    final BlueFiilSdkHelper helper;
    final Context context;

     UserIdSuccessCallback(BlueFiilSdkHelper helper, Context context) {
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
