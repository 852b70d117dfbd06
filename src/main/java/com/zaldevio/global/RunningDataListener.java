/*
 * Receives step-counter callbacks during a run and hands the ones it uses to the UI thread as
 * runnables that update the running screen. countDown, totalStep and detailStep are ignored.
 */
package com.zaldevio.global;

import com.zaldevio.callback.StepCountCallback;
import com.zaldevio.utils.LogUtils;

class RunningDataListener implements StepCountCallback {
    final RunningActivity activity;

    RunningDataListener(RunningActivity runningActivity) {
        this.activity = runningActivity;
    }

    @Override
    public void OnwWayStep(int startStep, int totalStep) {
        // Only the total is used; startStep is dropped.
        this.activity.runOnUiThread(new DistanceUpdateRunnable(this, totalStep));
    }

    @Override
    public void countDown() {
    }

    @Override
    public void totalStep(int totalStep) {
    }

    @Override
    public void detailStep() {
    }

    @Override
    public void oneWayMode(boolean flag) {
        this.activity.runOnUiThread(new OneWayModeRunnable(this, flag));
    }

    @Override
    public void oneWaySecond(long time) {
        LogUtils.i("柱状图丢失时间" + time);
        // The seconds value is stored on the calling thread before the text refresh is queued, so
        // the refresh runs after the store.
        this.activity.elapsedSeconds = time;
        this.activity.runOnUiThread(new SecondsUpdateRunnable(this));
    }
}
