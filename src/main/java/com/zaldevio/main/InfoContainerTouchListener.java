/*
 * Returns true for every event, so the view it is set on consumes each touch; the fragment
 * reference is never read.
 */
package com.zaldevio.main;

import android.view.MotionEvent;
import android.view.View;

/**
 * 信息区域的触摸：把事件吃掉，不让下面的列表跟着滚动
 */
class InfoContainerTouchListener implements View.OnTouchListener {
    final HeatSetPagerDivaFragment fragment;

    InfoContainerTouchListener(HeatSetPagerDivaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
