/*
 * Plays a circular reveal on a target view of HeartShareActivity after layout. The reveal is
 * centred at the view's right and bottom values and lasts 500 ms.
 */
package com.zaldevio.global;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;

class RevealOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final HeartShareActivity activity;
    final View target;

    RevealOnLayoutListener(HeartShareActivity activity, View view) {
        this.activity = activity;
        this.target = view;
    }

    @Override
    public void onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= 21) {
            // The end radius is the hypotenuse of right and bottom, so right 300 and bottom 400
            // give a radius of 500.
            Animator animator = ViewAnimationUtils.createCircularReveal(target, target.getRight(), target.getBottom(), 0, (float) Math.hypot(target.getRight(), target.getBottom()));
            animator.setDuration(500);
            animator.start();
        }
        // Removing the listener limits the reveal to the first layout pass. The SDK 21 check skips
        // only the animation, not this removal.
        target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
