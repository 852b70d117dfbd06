/*
 * Cancels a running burn from a dialog button. It logs code "20512" and resets BurnState's
 * counters to 1 and its burning and playing flags. It then stops the activity's static burn timer,
 * returns result 160, restores device settings and closes the dialog.
 */
package com.lorvinor;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.lorvinor.burn.BurnState;

class BurnCancelClickListener implements View.OnClickListener {
    final BurnStartActivity activity;
    final AlertDialog dialog;

    BurnCancelClickListener(BurnStartActivity burnStartActivity, AlertDialog alertdialog) {
        activity = burnStartActivity;
        dialog = alertdialog;
    }

    @Override
    public void onClick(View v) {
        activity.saveLog("20512", null);
        BurnState.setBurnNumber(1);
        BurnState.setBurning(false);
        BurnState.setPlaying(false);
        // The timer is static and may not exist yet, so it is checked for null.
        if (BurnStartActivity.burnTimer != null) {
            BurnStartActivity.burnTimer.cancel();
        }
        Intent intent = new Intent();
        activity.setResult(160, intent);
        activity.finish();
        BurnState.setBurnNowNumber(1);
        activity.restoreDeviceSettings();
        dialog.dismiss();
    }

}
