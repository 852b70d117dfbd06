/*
 * Implements LogCallback by writing each success response and each failure message to the Android
 * log at error level, under separate tags.
 */
package com.zaldevio.sdk.http.util;

import android.util.Log;

import com.zaldevio.sdk.http.util.callback.LogCallback;

class ResultLogger implements LogCallback {
    final NetworkUtil networkUtil;

    ResultLogger(NetworkUtil networkUtil) {
        this.networkUtil = networkUtil;
    }


    @Override
    public void onSuccess(String response) {
        Log.e("数据成功", response);
    }

    @Override
    public void onFailure(String error) {
        Log.e("数据失败", error);
    }
}
