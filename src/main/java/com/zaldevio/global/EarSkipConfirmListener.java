/*
 * Handles declining the ear-type dialog: closes it, logs the pending type, and marks the cancel on
 * the activity.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.dialog.DialogManager;

class EarSkipConfirmListener implements View.OnClickListener {
    final MainActivity activity;

    EarSkipConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.connectedDialog.dismiss();
        activity.saveLog("20214", String.valueOf(activity.pendingEarType));
        // activity.earType is left unchanged; only the cancelFromDialog flag records that the user
        // skipped.
        activity.cancelFromDialog = true;
        DialogManager.getDialogManager().setOrderShow(0, 2);
    }
}
