/*
 * Each message moves pickerView.offsetY one SPEED step toward 0 and redraws. When less than a step
 * remains, it sets offsetY to 0, cancels and clears scrollTask, and calls notifySelect. Later
 * messages then find scrollTask null and only redraw.
 */
package com.zaldevio.view;

import android.os.Handler;
import android.os.Message;

/**
 * 松手后让选择器回弹到居中项：每条消息把偏移量向0靠近一步，归零后停止计时并回调选中项
 */
class DelayedHandler extends Handler {
    /** 每10ms移动的像素 */
    private static final float SPEED = 2f;
    final PickerView pickerView;

    DelayedHandler(PickerView view) {
        pickerView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Example: an offset of 5 goes to 3, then 1, then snaps to 0.
        if (Math.abs(pickerView.offsetY) < SPEED) {
            pickerView.offsetY = 0;
            if (pickerView.scrollTask != null) {
                pickerView.scrollTask.cancel();
                pickerView.scrollTask = null;
                pickerView.notifySelect();
            }
        } else {
            // Moves one step toward 0 from either side.
            pickerView.offsetY = pickerView.offsetY - pickerView.offsetY / Math.abs(pickerView.offsetY) * SPEED;
        }
        pickerView.invalidate();
    }
}
