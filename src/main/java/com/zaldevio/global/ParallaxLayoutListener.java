/*
 * Hooks the refresh view into the list as its parallax image once layout has happened, then
 * removes itself.
 */
package com.zaldevio.global;

import android.view.ViewTreeObserver;

class ParallaxLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SportDetailActivity activity;

    ParallaxLayoutListener(SportDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        this.activity.listView.setParallaxImageView(this.activity.refreshView);
        // Unregistering makes this a one-shot, so later layout passes do not set the image again.
        this.activity.refreshView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
