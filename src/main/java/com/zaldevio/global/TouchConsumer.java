/*
 * Touch listener that swallows every touch event on the view it is attached to.
 */
package com.zaldevio.global;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumer implements View.OnTouchListener {
    final LoginActivity activity;

    TouchConsumer(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true marks the event consumed, so the view's own onTouchEvent never runs.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //处理掉Touch事件，不向下传递
        return true;
    }
}
