package com.zaldevio.global;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * UI-thread messages of the scan screen. 1: hide the error text and scan again.
 */
class CaptureMessageHandler extends Handler {
    final CaptureActivity activity;

    CaptureMessageHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1 && !activity.isFinishing()) {
            if (activity.errorText != null) {
                activity.errorText.setVisibility(View.GONE);
            }
            activity.restartPreviewAfterDelay(0L);
        }
    }
}
