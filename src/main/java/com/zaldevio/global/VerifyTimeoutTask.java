/*
 * Timer tick for verification that hands the timeout to the activity's handler as message 1.
 */
package com.zaldevio.global;

import java.util.Timer;
import java.util.TimerTask;

class VerifyTimeoutTask extends TimerTask {
    final VerifyActivity activity;
    final Timer timer;

    VerifyTimeoutTask(VerifyActivity verifyActivity, Timer timer) {
        this.activity = verifyActivity;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Once timedOut is set the timer is cancelled, but this tick still sends 1, which the
        // handler ignores.
        if (this.activity.timedOut) {
            this.timer.cancel();
        }
        this.activity.timeoutHandler.sendEmptyMessage(1);
    }
}
