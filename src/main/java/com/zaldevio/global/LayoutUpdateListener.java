/*
 * Runs once after the sliding menu's first layout pass to refresh the net-music view and start the
 * app update check a single time.
 */
package com.zaldevio.global;

import android.view.ViewTreeObserver;

import com.zaldevio.utils.AppDataManager;

class LayoutUpdateListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainActivity activity;

    LayoutUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver vto = activity.slidingMenu.getViewTreeObserver();
        // The listener unregisters itself first, so later layout passes don't refresh the view
        // again.
        vto.removeOnGlobalLayoutListener(this);
        activity.updateNetMusicView();
        // dialogPending guards the update check so a second registration of this listener won't
        // start it again.
        if (!activity.dialogPending) {
            AppDataManager.getInstance().setContext(activity).updateApp("https://update.example/core.fill", 128);
            activity.dialogPending = true;
        }
    }
}
