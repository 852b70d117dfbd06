/*
 * Dialog button handler that tells the given ConfirmCallback to proceed; unlike the cancel
 * handler, it leaves the CaptureActivity open.
 */
package com.zaldevio.global;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

class SslProceedListener implements DialogInterface.OnClickListener {
    final CaptureActivity activity;
    final com.zaldevio.callback.ConfirmCallback handler;

    SslProceedListener(CaptureActivity activity, com.zaldevio.callback.ConfirmCallback handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onClick(@NonNull DialogInterface dialog, int which) {
        handler.proceed();
    }
}
