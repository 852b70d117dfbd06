/*
 * Animation listener that sets its view GONE (8) once the animation ends, so a faded-out view also
 * stops taking layout space; the start and repeat callbacks do nothing.
 */
package com.zaldevio.main.heat_info_fragment;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {
    final voide_fragment fragment;
    final View view;

    FadeOutListener(voide_fragment voide_fragment, View view) {
        this.fragment = voide_fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
