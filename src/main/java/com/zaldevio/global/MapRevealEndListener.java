package com.zaldevio.global;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the route map once its closing circle has shrunk to nothing.
 */
class MapRevealEndListener extends AnimatorListenerAdapter {
    final HeatRateSportActivity activity;

    MapRevealEndListener(HeatRateSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The screen may have been destroyed during the animation.
        if (activity.heartMapLayout != null) {
            activity.heartMapLayout.setVisibility(View.GONE);
        }
    }
}
