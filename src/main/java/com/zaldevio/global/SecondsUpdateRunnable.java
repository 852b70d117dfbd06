/*
 * Shows the run's elapsed time on the UI thread by writing the activity's formatted time into its
 * time label.
 */
package com.zaldevio.global;

class SecondsUpdateRunnable implements Runnable {
    final RunningDataListener owner;

    SecondsUpdateRunnable(RunningDataListener runningDataListener) {
        this.owner = runningDataListener;
    }

    @Override
    public void run() {
        String formatted = owner.activity.formatTime();
        this.owner.activity.timeText.setText(formatted);
    }
}
