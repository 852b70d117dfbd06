/*
 * Finishes the music show animation: once the slide-up ends, it detaches listeners, puts the music
 * view's translation back to zero and shortens the handle view, so that layout holds the final
 * position.
 */
package com.zaldevio.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.widget.LinearLayout;

class MusicShowEndListener implements Animator.AnimatorListener{

    final VoideMusicLayout layout;
    final int targetBottom;
    MusicShowEndListener(VoideMusicLayout voideMusicLayout, int bottom) {
        layout = voideMusicLayout;
        targetBottom = bottom;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Detaches this listener and any other animator listeners from the finished animator
        // before the layout is changed.
        animator.removeAllListeners();
        // A zero-duration animator from contentHeight to 0 snaps translationY to 0 at once.
        ObjectAnimator animator_show = ObjectAnimator.ofFloat(layout.musicView, "translationY", layout.contentHeight, 0);
        animator_show.setDuration(0);
        animator_show.start();
        // Example: a handle bottom of 500 at show start and a content height of 120 give a handle
        // height of 380; the width is kept, and the new params carry no margins or weight.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layout.handleView.getWidth(), targetBottom - layout.contentHeight);
        layout.handleView.setLayoutParams(params);

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
