/*
 * On every animator frame, this applies the animated value to both the X and Y scale of
 * trialHeartRateImage, so the image pulses evenly.
 */
package com.zaldevio.global;

import android.animation.ValueAnimator;

class ScaleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final HeartFragmentActivity activity;

    ScaleAnimatorUpdateListener(HeartFragmentActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that produces Float values, such as one built with
        // ValueAnimator.ofFloat. An int animator would throw ClassCastException.
        float cVal = (Float) animation.getAnimatedValue();
        // 通过缩放比例来动态设置图片的大小，造成心跳效果
        activity.trialHeartRateImage.setScaleY(cVal);
        activity.trialHeartRateImage.setScaleX(cVal);
    }
}
