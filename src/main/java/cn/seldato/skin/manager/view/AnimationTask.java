/*
 * Timer task that advances the refresh view's rotation by 30 and asks it to redraw from the timer
 * thread.
 */
package cn.seldato.skin.manager.view;

import java.util.TimerTask;

class AnimationTask extends TimerTask {
    final DownPullRefush downPullRefush;

    AnimationTask(DownPullRefush downPullRefush) {
        this.downPullRefush = downPullRefush;
    }

    public void run() {
        downPullRefush.rotation = (downPullRefush.rotation + 30);
        // Past 90 the value wraps to 0, so successive runs cycle 30, 60, 90, 0.
        downPullRefush.rotation = ((downPullRefush.rotation > 90) ? 0 : downPullRefush.rotation);
        downPullRefush.postInvalidate();
    }
}
