/*
 * Puts EnjoyMusiclistActivity into its deleting state. It stops slide gestures through
 * setIntercept, shows the progress overlay and text, sets the bar to progress out of total and
 * sets keyBlocked. It touches views, so it must run on the UI thread.
 */
package com.zaldevio.global;

import android.view.View;

class MusicDeleteProgressRunnable implements Runnable {
    final EnjoyMusiclistActivity activity;
    final int total, progress;

    MusicDeleteProgressRunnable(EnjoyMusiclistActivity activity, int total, int progress) {
        this.activity = activity;
        this.total = total;
        this.progress = progress;
    }

    @Override
    public void run() {
        activity.enjoySlide.setIntercept(true);
        activity.updateBackground.setVisibility(View.VISIBLE);
        activity.updateProgressBar.setVisibility(View.VISIBLE);
        activity.progressText.setVisibility(View.VISIBLE);
        activity.progressText.setText(activity.getString(R.string.deleting));
        // The maximum is set before the progress so the value is measured against the new total;
        // e.g. total 10 and progress 4 fill 40% of the bar.
        activity.updateProgressBar.setMax(total);
        activity.updateProgressBar.setProgress(progress);
        activity.keyBlocked = true;
    }
}
