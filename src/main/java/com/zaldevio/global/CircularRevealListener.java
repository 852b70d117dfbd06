/*
 * Runs a circular reveal on a view once layout has given it a size, then unregisters itself so the
 * animation plays on the first layout pass only.
 */
package com.zaldevio.global;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;

class CircularRevealListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MusicActivity activity;
    final View view;

    CircularRevealListener(MusicActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The circle grows from the point (getRight(), getBottom()) with end radius
            // hypot(right, bottom); for example, 300 and 400 give 500, so the circle reaches the
            // opposite corner.
            Animator animator = ViewAnimationUtils.createCircularReveal(view, view.getRight(), view.getBottom(), 0, (float) Math.hypot(view.getRight(), view.getBottom()));
            animator.setDuration(500).start();
        }
        // This is removed even below Lollipop, where no animation runs, so later layout passes
        // never call back.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
