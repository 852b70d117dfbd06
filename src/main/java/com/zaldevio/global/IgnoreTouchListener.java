/*
 * Touch listener for a view in HeartShareActivity. Because it reports each event as handled, that
 * view's own touch handling never receives it.
 */
package com.zaldevio.global;

import android.view.MotionEvent;
import android.view.View;

class IgnoreTouchListener implements View.OnTouchListener {

    final HeartShareActivity activity;

    IgnoreTouchListener(HeartShareActivity activity) {
        this.activity = activity;
    }

    // Consumes every touch event.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
