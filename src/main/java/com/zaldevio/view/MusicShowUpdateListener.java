/*
 * Receives each frame of the music show animation and reads its animated value as a Float, without
 * changing any view.
 */
package com.zaldevio.view;

import android.animation.ValueAnimator;

class MusicShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final VoideMusicLayout layout;

    MusicShowUpdateListener(VoideMusicLayout voideMusicLayout) {
        layout = voideMusicLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();

    }
}
