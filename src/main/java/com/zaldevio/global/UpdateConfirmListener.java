/*
 * Confirms the update dialog: closes it, clears the music sync read-error flag, hides the update
 * overlay and progress, and advances the dialog manager's order.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.dialog.DialogManager;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.MusicSyncManager;

class UpdateConfirmListener implements View.OnClickListener {
    final MainActivity activity;

    UpdateConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.getInstance().getUpdateDialog().dismiss();
        MusicSyncManager.getInstance().setReadError(false);
        activity.updateBgLayout.setVisibility(View.GONE);
        activity.updateProgress.setVisibility(View.GONE);
        // The order update runs last, after the update dialog and its overlay are gone.
        DialogManager.getDialogManager().setOrderShow(1, 2);
    }
}
