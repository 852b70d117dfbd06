/*
 * Connects an Animator's lifecycle to the hosting HeatRateSportActivity. At start it passes the
 * stored points, info and start coordinates to the activity. At end it hides the fragment's root
 * view and tells the activity that the animation finished.
 */
package com.zaldevio.fragment;

import android.animation.Animator;
import android.view.View;

import com.zaldevio.bean.AnimationInfo;
import com.zaldevio.global.HeatRateSportActivity;

class AnimationListener implements Animator.AnimatorListener {
    final HeartSportParamFragment fragment;
    final int[] points;
    final AnimationInfo info;
    final int startX, startY;

    AnimationListener(HeartSportParamFragment heartSportParamFragment, int[] arrayOfInt, AnimationInfo animationInfo, int x, int y) {
        this.fragment = heartSportParamFragment;
        this.points = arrayOfInt;
        this.info = animationInfo;
        this.startX = x;
        this.startY = y;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Detaches itself first, so this animator will not call this listener again after it ends.
        animator.removeListener (this);
        fragment.rootView.setVisibility (View.GONE);
        // getActivity() returns null once the fragment is detached, so the end notice is skipped
        // in that case.
        HeatRateSportActivity heartActivity = (HeatRateSportActivity) fragment.getActivity ();
        if (heartActivity != null) {
            heartActivity.animationEnd ();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // A null points array skips the start notice; the end callback still runs.
        if (this.points != null) {
            ((HeatRateSportActivity) fragment.getActivity ()).animationStart (points, info, startX, startY);
        }
    }
}
