/*
 * While the noise page is dimmed, swallows touches on the view it is attached to and queues
 * message what 5 with no delay. Otherwise it lets the touch pass through.
 */
package com.zaldevio.main.heat_info_fragment;

import android.view.MotionEvent;
import android.view.View;

class TouchInterceptor implements View.OnTouchListener {
    final adjust_zao_fragment owner;

    TouchInterceptor(adjust_zao_fragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (owner.dimmed) {
            owner.sendDelayedMessage(0, 5, false);
            return true;
        }
        return false;
    }
}
