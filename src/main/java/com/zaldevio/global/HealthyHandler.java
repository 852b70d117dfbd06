/*
 * Handler for HealthyActivity that calls showDisconnected for a message whose what is 0 and
 * ignores every other code. Its no-argument constructor binds it to the Looper of the thread that
 * creates it.
 */
package com.zaldevio.global;

import android.os.Handler;
import android.os.Message;

/**
 * Message handler for HealthyActivity.
 */
class HealthyHandler extends Handler {
    final HealthyActivity activity;

    HealthyHandler(HealthyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            activity.showDisconnected();
        }
    }
}
