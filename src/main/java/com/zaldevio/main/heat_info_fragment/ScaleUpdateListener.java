/*
 * Scales the fragment's heart-rate icon equally on both axes to each animated value, so a value of
 * 1.2 draws it 20% larger. The animator must produce floats or the cast fails.
 */
package com.zaldevio.main.heat_info_fragment;

import android.animation.ValueAnimator;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    final SportCaratProFragment outer;

    ScaleUpdateListener(SportCaratProFragment fragment) {
        this.outer=fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float yt = (float) valueAnimator.getAnimatedValue();

        outer.heartRateIcon.setScaleY(yt);
        outer.heartRateIcon.setScaleX(yt);
    }
}
