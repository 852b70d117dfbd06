/*
 * Animation listener that makes its view VISIBLE (0) as the animation starts, so a view that a
 * fade-out left GONE shows again while fading in; other callbacks do nothing.
 */
package com.zaldevio.main.heat_info_fragment;

import android.view.View;
import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener {
    final voide_fragment fragment;
    final View view;

    FadeInListener(voide_fragment voide_fragment, View view) {
        this.fragment = voide_fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.view.setVisibility(0);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
