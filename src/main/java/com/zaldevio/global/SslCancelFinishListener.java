/*
 * Dialog button handler for CaptureActivity that tells the ConfirmCallback to cancel and then
 * finishes the activity, so the callback is notified before the screen closes.
 */
package com.zaldevio.global;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

class SslCancelFinishListener implements DialogInterface.OnClickListener {
    final CaptureActivity activity;
    final com.zaldevio.callback.ConfirmCallback handler;

    SslCancelFinishListener(CaptureActivity activity, com.zaldevio.callback.ConfirmCallback handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onClick(@NonNull DialogInterface dialog, int which) {
        handler.cancel();
        activity.finish();
    }
}
