/*
 * Runs when the music bar's hide animation ends. It puts the music view's translationY back to 0
 * at once and makes the handle view taller by contentHeight. The other callbacks do nothing.
 */
package com.zaldevio.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.widget.LinearLayout;

/**
 * 音乐条收起动画结束：位移归零，把手区域加高contentHeight，补上音乐条让出的位置
 */
class MusicDismissEndListener implements Animator.AnimatorListener {

    final VoideMusicLayout layout;
    final int targetBottom;

    MusicDismissEndListener(VoideMusicLayout voideMusicLayout, int bottom) {
        layout = voideMusicLayout;
        targetBottom = bottom;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Clears this animator's listeners so a later restart of it does not run this code again.
        animator.removeAllListeners();
        ObjectAnimator animator_dismiss = ObjectAnimator.ofFloat(layout.musicView, "translationY", layout.contentHeight, 0);
        // A duration of 0 makes the view jump straight back to its untranslated place.
        animator_dismiss.setDuration(0);
        animator_dismiss.start();
        // The new LinearLayout params keep the current width but drop any margins or weight the
        // handle had. Example: a targetBottom of 100 and a contentHeight of 60 give a height of
        // 160 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layout.handleView.getWidth(), targetBottom + layout.contentHeight);
        layout.handleView.setLayoutParams(params);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
