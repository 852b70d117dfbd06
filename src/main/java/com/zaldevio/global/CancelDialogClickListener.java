/*
 * Cancel handler for a dialog in AllMusicListActivity: it writes a log entry tagged with the
 * device's ear type, then closes the dialog.
 */
package com.zaldevio.global;

import android.app.AlertDialog;
import android.view.View;

import com.zaldevio.sdk.manager.FiilManager;

class CancelDialogClickListener implements View.OnClickListener {

    final AllMusicListActivity activity;
    final AlertDialog dialog;

    CancelDialogClickListener(AllMusicListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The log runs before dismiss, and the ear type is read from the shared FiilManager device
        // info at the moment of the click.
        activity.saveLog("21067", "取消," + FiilManager.getInstance().getDeviceInfo().getEarType());
        dialog.dismiss();
    }
}
