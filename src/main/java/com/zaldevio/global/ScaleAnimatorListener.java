/*
 * Applies each animated value of a float ValueAnimator as both the X and Y scale of
 * trialHeartRateImage, so the image scales uniformly. The animated value must be a Float or the
 * cast fails.
 */
package com.zaldevio.global;

import android.animation.ValueAnimator;

class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final HeartWearActivity activity;

    ScaleAnimatorListener(HeartWearActivity heartWearActivity){
        this.activity = heartWearActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scaleValue = ((Float) animation.getAnimatedValue()).floatValue();
        activity.trialHeartRateImage.setScaleY(scaleValue);
        activity.trialHeartRateImage.setScaleX(scaleValue);
    }
}
