/*
 * Only logs request outcomes at error level under the tag "TAG": the response body on success and
 * the exception text on failure. Nothing is passed back, so a caller using this callback never
 * receives the result.
 */
package com.zaldevio.utils;

import android.util.Log;

import org.xutils.common.Callback;

class LogCallback implements Callback.CommonCallback<String> {

    final HttpRequestManager manager;

    LogCallback(HttpRequestManager manager){
        this.manager = manager;
    }

    @Override
    public void onSuccess(String result) {
        Log.e("TAG","请求成功:"+result);
    }
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e("TAG","请求失败:"+ex.toString());
    }
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
