/*
 * Consumes all touches, and when a finger lifts it asks the fragment to end its animation at that
 * point.
 */
package com.zaldevio.fragment;

import android.view.MotionEvent;
import android.view.View;

class HeartSportParamTouchListener implements View.OnTouchListener {
    final HeartSportParamFragment fragment;

    HeartSportParamTouchListener(HeartSportParamFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Action 1 is ACTION_UP; the raw coordinates are screen-relative, and the null and -1
        // arguments are passed as they are.
        if (event.getAction() == 1) {
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            this.fragment.endAnimation(null, null, rawX, rawY, -1, -1);
        }
        return true;
    }
}
