/*
 * Each message moves view.animatedProgress one step toward view.progress, redraws, and posts the
 * next message 20 ms later until the two are equal. Going from 0 to 50 takes 50 messages, about
 * one second. If progress changes during the run, the steps head for the new value.
 */
package com.zaldevio.view;

import android.os.Handler;
import android.os.Message;

/**
 * 电量刻度的动画：每条消息让绘制进度向目标进度走一格并重绘，未到目标时20ms后继续
 */
class ElcArcViewHandler extends Handler {
    final ElcArcView view;

    ElcArcViewHandler(ElcArcView elcArcView) {
        view = elcArcView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (view.animatedProgress < view.progress) {
            view.animatedProgress++;
        } else if (view.animatedProgress > view.progress) {
            view.animatedProgress--;
        }
        view.invalidate();
        if (view.animatedProgress != view.progress) {
            sendEmptyMessageDelayed(0, 20);
        }
    }
}
