/*
 * A click uploads the activity's action logs and closes the activity when fromMode is 1, 2 or 3.
 * It dismisses the dialog in every case.
 */
package com.zaldevio.global;

import android.app.AlertDialog;
import android.view.View;

class FinishActivityDialogClickListener implements View.OnClickListener {

    final HealthyActivity activity;
    final AlertDialog dialog;

    FinishActivityDialogClickListener(HealthyActivity parent, AlertDialog dialog){
        this.activity = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.uploadActionLogs();
        // All three modes take the same path. Any other fromMode value leaves the activity open,
        // and only the dialog is dismissed.
        if (activity.fromMode == 2) {
            activity.finish();
            // The transition override has to come right after finish() for this exit to slide
            // right.
            activity.overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
        } else if (activity.fromMode == 1){
            activity.finish();
            activity.overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
        } else if (activity.fromMode == 3){
            activity.finish();
            activity.overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
        }
        dialog.dismiss();
    }
}
