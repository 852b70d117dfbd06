/*
 * On each run, posts message 3 to BurnStartActivity's handler instead of working on the Timer
 * thread.
 */
package com.lorvinor;

import java.util.TimerTask;

class BurnStartTickTask extends TimerTask {
    final BurnStartActivity activity;

    BurnStartTickTask(BurnStartActivity burnStartActivity) {
        activity = burnStartActivity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(3);
    }
}
