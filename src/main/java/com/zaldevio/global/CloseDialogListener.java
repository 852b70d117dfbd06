/*
 * Click listener whose only effect is to dismiss the dialog it was built with; the activity
 * reference is held but not used on click.
 */
package com.zaldevio.global;

import android.app.AlertDialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final MainActivity activity;
    final AlertDialog dialog;

    CloseDialogListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
