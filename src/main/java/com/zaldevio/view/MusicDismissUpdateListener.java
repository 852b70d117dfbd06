/*
 * Receives each frame of the music dismiss animation and reads its current animated value as a
 * Float, without changing any view.
 */
package com.zaldevio.view;

import android.animation.ValueAnimator;

class MusicDismissUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VoideMusicLayout layout;

    MusicDismissUpdateListener(VoideMusicLayout voideMusicLayout) {
        layout = voideMusicLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
    }
}
