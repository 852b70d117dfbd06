/*
 * A click closes the given dialog; this listener does nothing else.
 */
package com.zaldevio.global;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final HealthyActivity activity;
    final AlertDialog dialog;

    DismissDialogClickListener(HealthyActivity parent, AlertDialog dialog){
        this.activity = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed but the activity stays open.
        dialog.dismiss();
    }
}
