/*
 * Runs on the UI thread for each step update of a run. It stores the step count, turns it into a
 * distance and posts command 38 once the distance has grown by more than 1.0 since the last post.
 * It then writes the distance and the steps to the screen.
 */
package com.zaldevio.global;

import com.zaldevio.bean.TransportCommand;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;

class DistanceUpdateRunnable implements Runnable {
    final int step;
    final RunningDataListener owner;

    DistanceUpdateRunnable(RunningDataListener runningDataListener, int stepCount) {
        this.owner = runningDataListener;
        this.step = stepCount;
    }

    @Override
    public void run() {
        this.owner.activity.stepCount = this.step;
        // Sex 2 uses a factor of 0.415 and anything else uses 0.413; e.g. heightValue 170, 1000
        // steps and factor 0.413 give 170*0.413*1000/100/1000 = 0.7021.
        if (this.owner.activity.sex == 2) {
            owner.activity.distance = ((((this.owner.activity.heightValue * 0.415f) * this.step) / 100.0f) / 1000.0f);
        } else {
            owner.activity.distance = ((((this.owner.activity.heightValue * 0.413f) * this.step) / 100.0f) / 1000.0f);
        }
        // speedValue holds the distance at the last post and moves up only when the gap exceeds
        // 1.0, so command 38 goes out at most once per such gap and only while voiceOn is false.
        if (this.owner.activity.distance - this.owner.activity.speedValue > 1.0f) {
            this.owner.activity.speedValue = this.owner.activity.distance;
            if (!this.owner.activity.voiceOn) {
                EventBus.getDefault().post(new TransportCommand(38));
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat("#.###");
        // Metric shows the value as it is, with #.### turning 0.7021 into 0.702; otherwise it is
        // scaled by 0.6213712 into miles, giving 0.436.
        if (this.owner.activity.useMetric) {
            this.owner.activity.kmText.setText(decimalFormat.format(this.owner.activity.distance));
            this.owner.activity.updateStats();
            this.owner.activity.stepText.setText(String.valueOf(this.step));
            return;
        }
        this.owner.activity.kmText.setText(decimalFormat.format(this.owner.activity.distance * 0.6213712f));
        this.owner.activity.updateStats();
        this.owner.activity.stepText.setText(String.valueOf(this.step));
    }
}
