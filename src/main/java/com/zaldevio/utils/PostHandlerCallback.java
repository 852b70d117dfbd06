/*
 * Behaves like the plain handler callback, but first logs each outcome through AppLogger.e: the
 * response body on success and the exception message on error. Success then posts the raw body
 * under succ, and error posts under failed. Cancellation and completion are ignored, and with a
 * null handler only the log line remains.
 */
package com.zaldevio.utils;

import android.os.Handler;
import android.os.Message;

import org.xutils.common.Callback;

class PostHandlerCallback implements Callback.CommonCallback<String> {

    final HttpRequestManager manager;
    final Handler handler;
    final int succ;
    final int failed;

    PostHandlerCallback(HttpRequestManager manager , Handler handler , int succ, int failed){
        this.manager = manager;
        this.handler = handler;
        this.succ = succ;
        this.failed = failed;
    }

    @Override
    public void onSuccess(String result) {
        AppLogger.e(result);
        if (handler != null) {
            Message msg = Message.obtain();
            msg.obj = result;
            msg.what = succ;
            handler.sendMessage(msg);
        }
    }
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        AppLogger.e(ex.getMessage());
        if (handler != null) {
            Message msg = Message.obtain();
            // obj is the StackTraceElement array; the readable message appears only in the log
            // line above.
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
