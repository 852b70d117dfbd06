/*
 * Close button of the shared update dialog: it dismisses the dialog, clears MusicSyncManager's
 * read error flag, hides the update layout and progress on MoreSettingActivity, and turns its
 * controls back on.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.MusicSyncManager;

class UpdateDismissListener2 implements View.OnClickListener {

    final MoreSettingActivity activity;

    UpdateDismissListener2(MoreSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.getInstance().getUpdateDialog().dismiss();
        MusicSyncManager.getInstance().setReadError(false);
        activity.updateLayout.setVisibility(View.GONE);
        activity.updateProgress.setVisibility(View.GONE);
        activity.setControlsEnabled(true);
    }
}
