/*
 * Forwards xUtils request outcomes to a RequestCallback listener, logging each stage together with
 * the opcode. Success passes the raw body on, while error calls requestError with no arguments, so
 * the cause appears only in the log. Cancellation and completion are only logged.
 */
package com.zaldevio.utils;

import com.zaldevio.callback.RequestCallback;

import org.xutils.common.Callback;

class ListenerCallback implements Callback.CommonCallback<String> {

    final HttpRequestManager manager;
    final int opcode;
    final RequestCallback listener;

    ListenerCallback(HttpRequestManager manager , int opcode , RequestCallback listener){
        this.manager = manager;
        this.opcode = opcode;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        AppLogger.i("HTTP++opcode是" + opcode + "++onSuccess:" + result);
        // listener must be non-null, because both success and error call it directly.
        listener.requestSuccess(result);
    }
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        AppLogger.i("HTTP++++onError"+ex.getMessage()+"有意思我的天安门+"+ex.getCause()+ex.getMessage());
        listener.requestError();
    }
    @Override
    public void onCancelled(Callback.CancelledException cex) {
        AppLogger.i("HTTP++++onCancelled");
    }

    @Override
    public void onFinished() {
        AppLogger.i("HTTP++++onFinished");
    }
}
