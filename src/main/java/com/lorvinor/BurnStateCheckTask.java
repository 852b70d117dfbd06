/*
 * Each run polls the shared BurnState and posts one handler message to BurnStartActivity per
 * pending condition: 0 for remaining burn time, 2 for preparation time left, 1 for an interruption
 * and 4 for a pause.
 */
package com.lorvinor;

import com.zaldevio.utils.LogUtils;
import com.lorvinor.burn.BurnState;

import java.util.TimerTask;

class BurnStateCheckTask extends TimerTask {
    final BurnStartActivity activity;

    BurnStateCheckTask(BurnStartActivity burnStartActivity) {
        activity = burnStartActivity;
    }

    @Override
    public void run() {
        if (BurnState.getRealOnTime() != 0) {// 实时返回煲机剩余燃烧时间
            activity.handler.sendEmptyMessage(0);
            LogUtils.i("数值++处理煲机的小猪猪0000000");
        }
        if (BurnState.getReadySurplus() != 0) {// 实时返回煲机当前开始燃烧准备剩余时间
            activity.handler.sendEmptyMessage(2);
            LogUtils.i("数值++处理煲机的小猪猪2222222");
        }
        if (BurnState.isInterrupted()) {// 播放被中断
            activity.handler.sendEmptyMessage(1);
            // The interrupted flag is cleared once reported, so message 1 goes out once per
            // interruption, while the nonzero checks repost on every run.
            BurnState.setInterrupted(false);
            LogUtils.i("数值++处理煲机的小猪猪11111111");
        }
        if (BurnState.getPauseSurLong() != 0) {// 进入暂停状态，进行提示
            activity.handler.sendEmptyMessage(4);
            LogUtils.i("数值++处理煲机的小猪猪44444444");
        }
    }
}
