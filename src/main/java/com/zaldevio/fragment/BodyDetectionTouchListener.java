/*
 * Touch listener that returns true for every event, so its view consumes all touches and none are
 * passed on.
 */
package com.zaldevio.fragment;

import android.view.MotionEvent;
import android.view.View;

class BodyDetectionTouchListener implements View.OnTouchListener {
    final BodyDetectionFragment fragment;

    BodyDetectionTouchListener(BodyDetectionFragment bodyDetectionFragment) {
        super();
        this.fragment = bodyDetectionFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
