/*
 * Only closes the DialogHelper's alert dialog when clicked; the clicked view is ignored.
 */
package com.zaldevio.utils;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    private final DialogHelper dialog;

    DismissDialogListener(DialogHelper dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.alertDialog.dismiss();
    }
}
