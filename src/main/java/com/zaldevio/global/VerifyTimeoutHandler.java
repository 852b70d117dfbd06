/*
 * Shows the no-network message once for a verification that ran out of time.
 */
package com.zaldevio.global;

import android.os.Handler;
import android.os.Message;

import com.zaldevio.utils.ToastUtils;

class VerifyTimeoutHandler extends Handler {
    final VerifyActivity activity;

    VerifyTimeoutHandler(VerifyActivity verifyActivity) {
        this.activity = verifyActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Only message 1 counts, and only before timedOut is set; setting it afterwards makes
        // every later message a no-op, so the dialog is removed and the toast shown at most once.
        if (message.what == 1 && !this.activity.timedOut) {
            this.activity.removeLoad(this.activity.loadingDialog);
            ToastUtils.showToast(this.activity, this.activity.getResources().getString(R.string.verify_net_no));
            this.activity.timedOut = true;
        }
    }
}
