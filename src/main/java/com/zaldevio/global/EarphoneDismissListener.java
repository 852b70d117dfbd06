/*
 * Cancel handler for ChooseEarphoneActivity's dialog. It logs an event with the current earphone
 * type, dismisses the dialog and sets isClickCancel so the activity can tell that the user
 * cancelled.
 */
package com.zaldevio.global;

import android.view.View;

class EarphoneDismissListener implements View.OnClickListener {
    final ChooseEarphoneActivity activity;

    EarphoneDismissListener(ChooseEarphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveLog("20214", String.valueOf(activity.earType));
        activity.dialog.dismiss();
        activity.isClickCancel = true;
    }
}
