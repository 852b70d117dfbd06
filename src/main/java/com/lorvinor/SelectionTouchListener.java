/*
 * Clears the earphone image highlights when a finger lifts. On ACTION_UP it resets the pressed
 * state, clears the image for pressedEarType and schedules handler message 1 after 100 ms.
 */
package com.lorvinor;

import android.view.MotionEvent;
import android.view.View;

import com.zaldevio.utils.LogUtils;

class SelectionTouchListener implements View.OnTouchListener {
    final CreateEarphoneActivity activity;

    SelectionTouchListener(CreateEarphoneActivity ceactivity) {
        activity = ceactivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtils.i("数值++setOnTouchListener点击的方法+"
                + event.getAction());
        // Other actions return false, so the view still handles them itself.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.resetPressed();
            switch (activity.pressedEarType) {
                case 2:
                    activity.wirelessImage.setSelected(false);
                    activity.wirelessImage.setPressed(false);
                    break;
                case 3:
                    activity.fiilbImage.setSelected(false);
                    activity.fiilbImage.setPressed(false);
                    break;
                case 6:
                    activity.caratImage.setSelected(false);
                    activity.caratImage.setPressed(false);
                    break;
                case 8:
                    activity.divaImage.setSelected(false);
                    activity.divaImage.setPressed(false);
                    break;
            }
            // In CreateEarphoneHandler, message 1 repeats this same clearing after the delay.
            activity.handler.sendEmptyMessageDelayed(1, 100);
            // Returning true consumes the up event, so the view's own onTouchEvent does not
            // receive it.
            return true;
        }
        return false;
    }
}
