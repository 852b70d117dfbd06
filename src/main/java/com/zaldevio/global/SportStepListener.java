/*
 * Step-counter callback for the sport detail screen that uses only two events, both handled on the
 * UI thread. totalStep queues a step and distance update, and detailStep queues a detail chart
 * refresh. The other callbacks do nothing.
 */
package com.zaldevio.global;

import android.widget.TextView;

import com.zaldevio.callback.StepCountCallback;

class SportStepListener implements StepCountCallback {
    final SportDetailActivity activity;
    /**
     * Label that receives the total step count.
     */
    final TextView view;
    /**
     * True for metric units; it decides which height field is read and whether distance is shown
     * in miles.
     */
    final boolean flag;
    final int step;
    /**
     * Label that receives the computed distance.
     */
    final TextView distanceView;

    SportStepListener(SportDetailActivity sportDetailActivity, TextView textView, boolean useMetric, int stepCount, TextView distanceText) {
        this.activity = sportDetailActivity;
        this.view = textView;
        this.flag = useMetric;
        this.step = stepCount;
        this.distanceView = distanceText;
    }

    @Override
    public void OnwWayStep(int startStep, int totalStep) {
    }

    @Override
    public void countDown() {
    }

    @Override
    public void oneWayMode(boolean oneWay) {
    }

    @Override
    public void oneWaySecond(long time) {
    }

    @Override
    public void totalStep(int totalStep) {
        this.activity.runOnUiThread(new StepDistanceRunnable(this, totalStep));
    }

    @Override
    public void detailStep() {
        this.activity.runOnUiThread(new SportRefreshRunnable(this));
    }
}
