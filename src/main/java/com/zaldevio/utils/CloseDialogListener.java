/*
 * Dismisses the DialogHelper's alert dialog on click and does nothing more; the clicked view is
 * not used.
 */
package com.zaldevio.utils;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    private final DialogHelper dialog;

    CloseDialogListener(DialogHelper dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.alertDialog.dismiss();
    }
}
