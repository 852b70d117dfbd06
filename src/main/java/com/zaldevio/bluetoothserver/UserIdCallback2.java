/*
 * On an int result, asks the BlueToothService to request the user-id status; the context is cast
 * without a check, so it must be a BlueToothService.
 */
package com.zaldevio.bluetoothserver;

import android.content.Context;

import com.zaldevio.bean.EmptyCommandListener;

class UserIdCallback2 extends EmptyCommandListener {

    final BlueFiilSdkHelper owner;
    final Context context;
    UserIdCallback2(BlueFiilSdkHelper owner,Context context) {this.owner = owner;this.context = context;}

    @Override
    public void onResult(int result) {
        super.onResult(result);
        ((BlueToothService) context).requestUserIdStatus();
    }
}
