/*
 * Touch listener that consumes every event on its view by returning true, so touches are not
 * passed on.
 */
package com.zaldevio.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截所有触摸事件的touch listener
 */
class HeartSportParamConsumeTouchListener implements View.OnTouchListener {
    final HeartSportParamFragment fragment;

    HeartSportParamConsumeTouchListener(HeartSportParamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
