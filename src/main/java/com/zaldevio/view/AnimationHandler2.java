/*
 * Each message redraws the view and queues the next frame after view.speed milliseconds, so the
 * loop repeats on its own.
 */
package com.zaldevio.view;

import android.os.Handler;
import android.os.Message;

/**
 * 律动圆环的动画节拍：每条消息重绘一次（重绘时随机出新的长度），再按speed排下一帧，直到stopAnimation清空消息
 */
class AnimationHandler2 extends Handler {
    final BeatCircleColumnView view;

    AnimationHandler2(BeatCircleColumnView beatCircleColumnView) {
        view = beatCircleColumnView;
    }

    @Override
    public void handleMessage(Message msg) {
        view.invalidate();
        sendEmptyMessageDelayed(0, view.speed);
    }
}
