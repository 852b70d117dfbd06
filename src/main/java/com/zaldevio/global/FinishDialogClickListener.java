/*
 * Closes HeatSetDetailActivty whichever dialog button is pressed, because the which argument is
 * never checked.
 */
package com.zaldevio.global;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {

    final HeatSetDetailActivty activity;

    FinishDialogClickListener(HeatSetDetailActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
