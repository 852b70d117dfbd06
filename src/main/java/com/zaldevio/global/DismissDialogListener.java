/*
 * Click listener that dismisses the dialog passed to its constructor when clicked; the activity it
 * also keeps is not touched in onClick.
 */
package com.zaldevio.global;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final MainActivity activity;
    final AlertDialog dialog;

    DismissDialogListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
