/*
 * Adapts an xUtils string request callback to Handler messages. On success it posts the raw
 * response body with what set to succ; on error it posts with what set to failed. Cancellation and
 * completion do nothing, and with a null handler every outcome is dropped silently.
 */
package com.zaldevio.utils;

import android.os.Handler;
import android.os.Message;

import org.xutils.common.Callback;

class HandlerCallback implements Callback.CommonCallback<String> {

    final HttpRequestManager manager;
    final Handler handler;
    final int succ;
    final int failed;

    HandlerCallback(HttpRequestManager manager , Handler handler , int succ, int failed){
        this.manager = manager;
        this.handler = handler;
        this.succ = succ;
        this.failed = failed;
    }

    @Override
    public void onSuccess(String result) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.obj = result;
            msg.what = succ;
            handler.sendMessage(msg);
        }
    }
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (handler != null) {
            Message msg = Message.obtain();
            // On failure obj holds the exception's StackTraceElement array, not the exception or
            // its message, so receivers must cast to that type.
            msg.obj = ex.getStackTrace();
            msg.what = failed;
            handler.sendMessage(msg);
        }
    }
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
