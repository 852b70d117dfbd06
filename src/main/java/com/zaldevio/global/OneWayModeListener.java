/*
 * Acts only on the oneWayMode callback of StepCountCallback: when status is true and the
 * activity's heatSetType is 6, it starts RunningActivity with 2 and true. The other five callbacks
 * are empty.
 */
package com.zaldevio.global;

import com.zaldevio.callback.StepCountCallback;

class OneWayModeListener implements StepCountCallback {

    final MoreSettingActivity activity;

    OneWayModeListener(MoreSettingActivity activity) {
        this.activity = activity;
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
    public void OnwWayStep(int startStep, int totalStep) {
    }

    @Override
    public void oneWayMode(boolean status) {
        // With status false, or any other heatSetType, nothing happens.
        if (status && activity.heatSetType == 6) {
            RunningActivity.actionStart(activity, 2, true);
        }
    }

    @Override
    public void oneWaySecond(long time) {
    }
}
