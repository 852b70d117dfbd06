/*
 * Touch listener for a view in HeartShareActivity. Returning true marks each event as handled, so
 * the view's own touch handling never runs.
 */
package com.zaldevio.global;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final HeartShareActivity activity;

    ConsumeTouchListener(HeartShareActivity activity) {
        this.activity = activity;
    }

    // Consumes every touch event.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
