/*
 * On each message, steps rollView's offsetY two units toward zero and redraws; once the offset is
 * within 2 of zero it snaps to zero, cancels the scroll task and reports the selection.
 */
package com.zaldevio.view;

import android.os.Handler;
import android.os.Message;

/**
 * 每次将偏移量向零减小，归零后停止滚动任务
 */
class RollHandler extends Handler {

    final RollView rollView;

    RollHandler(RollView rollView) {
        this.rollView = rollView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Example: 7 steps to 5, 3 and 1, then snaps to 0; notifySelect runs only while a scroll
        // task is still set, so later messages don't report again.
        if (Math.abs(rollView.offsetY) < 2) {
            rollView.offsetY = 0;
            if (rollView.scrollTask != null) {
                rollView.scrollTask.cancel();
                rollView.scrollTask = null;
                rollView.notifySelect();
            }
        } else {
            // offsetY divided by its absolute value is its sign, so positive offsets lose 2 and
            // negative ones gain 2.
            rollView.offsetY -= rollView.offsetY / Math.abs(rollView.offsetY) * 2;
        }
        rollView.invalidate();
    }
}
