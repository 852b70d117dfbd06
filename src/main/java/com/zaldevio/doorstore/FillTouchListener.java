/*
 * Touch listener that never consumes events: returning false lets the view's own touch and click
 * handling run as usual.
 */
package com.zaldevio.doorstore;

import android.view.MotionEvent;
import android.view.View;

class FillTouchListener implements View.OnTouchListener {

    final DoorStoreActivityFill activity;

    FillTouchListener(DoorStoreActivityFill activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
