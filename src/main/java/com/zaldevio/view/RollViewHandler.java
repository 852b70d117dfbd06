/*
 * Each message moves rollView.offsetY one 2 px step toward 0 and redraws. When less than 2 px
 * remain, it sets offsetY to 0, cancels and clears scrollTask, and calls notifySelect once.
 */
package com.zaldevio.view;

import android.os.Handler;
import android.os.Message;

/**
 * 松手后让滚轮回弹到居中项：每条消息把偏移量向0靠近一步，归零后停止计时并回调选中项
 */
class RollViewHandler extends Handler {
    /** 每10ms移动的像素 */
    private static final float SPEED = 2f;
    final RollView rollView;

    RollViewHandler(RollView view) {
        rollView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (Math.abs(rollView.offsetY) < SPEED) {
            rollView.offsetY = 0;
            if (rollView.scrollTask != null) {
                rollView.scrollTask.cancel();
                rollView.scrollTask = null;
                rollView.notifySelect();
            }
        } else {
            // Example: an offset of -5 goes to -3, then -1, then snaps to 0.
            rollView.offsetY = rollView.offsetY - rollView.offsetY / Math.abs(rollView.offsetY) * SPEED;
        }
        rollView.invalidate();
    }
}
