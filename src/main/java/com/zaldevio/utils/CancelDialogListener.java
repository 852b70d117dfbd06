/*
 * Closes the DialogHelper's alert dialog when its button is clicked and does nothing else.
 */
package com.zaldevio.utils;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    private final DialogHelper dialog;

    CancelDialogListener(DialogHelper dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.alertDialog.dismiss();
    }
}
