/*
 * Animation listener that, when an animation finishes, starts the refresh view's own animation on
 * the list's parallax header.
 */
package cn.seldato.skin.manager.view;

import android.view.animation.Animation;

class RefushAnimationListener implements Animation.AnimationListener {
    final MyListView listView;

    RefushAnimationListener(MyListView listView) {
        this.listView = listView;
    }

    /**
     * The cast needs parallaxView to be a DownPullRefush; any other header type throws
     * ClassCastException here.
     */
    public void onAnimationEnd(Animation animation) {
        ((DownPullRefush) listView.parallaxView).animationStart();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
