/*
 * When run, this puts the music list screen into a "deleting" state. It blocks touches on
 * musicFrame, shows the progress overlay and sets keyLocked.
 */
package com.zaldevio.global;

import android.view.View;

class DeleteProgressRunnable implements Runnable {

    final AllMusicListActivity activity;
    final int max;
    final int progress;

    DeleteProgressRunnable(AllMusicListActivity parent, int max, int progress){
        this.activity = parent;
        this.max = max;
        this.progress = progress;
    }

    @Override
    public void run() {
        //删除动画
        activity.musicFrame.setIntercept(true);
        activity.updateBackground.setVisibility(View.VISIBLE);
        activity.updateProgress.setVisibility(View.VISIBLE);
        activity.progressText.setVisibility(View.VISIBLE);
        activity.progressText.setText(activity.getString(R.string.deleting));
        // The max is set before the progress because a ProgressBar clamps progress to its current
        // max. A progress above the old max would otherwise be cut short.
        activity.updateProgress.setMax(max);
        activity.updateProgress.setProgress(progress);
        // This runnable only ever sets the flag to true; clearing it is left to other code.
        activity.keyLocked = true;
    }
}
