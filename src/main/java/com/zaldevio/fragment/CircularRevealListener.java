/*
 * Waits for the fragment's root view to be laid out, then plays a 700 ms circular reveal from the
 * given center.
 */
package com.zaldevio.fragment;

import android.annotation.TargetApi;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;

/**
 * 布局完成后播放圆形展开动画
 */
class CircularRevealListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HeartSportParamFragment fragment;
    final int centerX, centerY;

    CircularRevealListener(HeartSportParamFragment heartSportParamFragment, int x, int y) {
        this.fragment = heartSportParamFragment;
        this.centerX = x;
        this.centerY = y;
    }

    @Override
    @TargetApi(21)
    public void onGlobalLayout() {
        // The end radius is hypot(right, bottom); for example, right 300 and bottom 400 give 500.
        ViewAnimationUtils.createCircularReveal(fragment.rootView, centerX, centerY, 0.0f, (float) Math.hypot( (double) fragment.rootView.getRight(), (double) fragment.rootView.getBottom())).setDuration(700).start();
        // Removing the listener after the first run stops later layout passes from restarting the
        // reveal.
        fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
