/*
 * Animation listener that, when a reset animation ends, returns the list's refresh header to its
 * idle state.
 */
package cn.seldato.skin.manager.view;

import android.view.animation.Animation;

class ResetAnimationListener implements Animation.AnimationListener {
    final MyListView listView;

    ResetAnimationListener(MyListView listView) {
        this.listView = listView;
    }

    /**
     * Order: status is set to 0, the header's running animation is ended, then its result is
     * cleared with null, leaving it ready for the next pull.
     */
    public void onAnimationEnd(Animation animation) {
        ((DownPullRefush) listView.parallaxView).setStetus(0);
        ((DownPullRefush) listView.parallaxView).aniamtionEnd();
        ((DownPullRefush) listView.parallaxView).setResult(null);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
