/*
 * Reacts on the UI thread to a one-way mode change, starting the countdown when the mode turns on
 * and finishing one-way mode when it turns off.
 */
package com.zaldevio.global;

import com.zaldevio.sdk.manager.FiilManager;

class OneWayModeRunnable implements Runnable {
    final boolean oneWay;
    final RunningDataListener owner;

    OneWayModeRunnable(RunningDataListener runningDataListener, boolean isOneWay) {
        this.owner = runningDataListener;
        this.oneWay = isOneWay;
    }

    @Override
    public void run() {
        // Both actions happen only for ear type 6 or 11; for any other type the change is ignored.
        if (FiilManager.getInstance().getDeviceInfo().getEarType() == 6 || FiilManager.getInstance().getDeviceInfo().getEarType() == 11) {
            if (this.oneWay) {
                this.owner.activity.startCountdown();
                return;
            }
            this.owner.activity.oneWayFinish();
        }
    }
}
