/*
 * Runs a one-shot circular reveal of a view on its first global layout. The reveal grows from the
 * settings button's top-left corner until it covers the view, over the activity's animation
 * duration.
 */
package com.zaldevio.global;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class CircularRevealLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final HeatRateSportActivity activity;

    final View view;

    CircularRevealLayoutListener(HeatRateSportActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // The radius is the distance from the origin to the view's bottom-right corner; for
        // example, right 1080 and bottom 1920 give about 2203.
        float radius = (float) Math.hypot(view.getRight(), view.getBottom());
        ViewAnimationUtils.createCircularReveal(this.view, activity.settingButton.getLeft(),
                activity.settingButton.getTop(), 0.0F, radius)
                .setDuration(activity.animDuration).start();
        ViewTreeObserver obs = view.getViewTreeObserver();
        // The listener removes itself so that later layout passes do not restart the animation.
        obs.removeOnGlobalLayoutListener(this);
    }
}
