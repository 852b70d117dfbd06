/*
 * Dismisses the DialogHelper's alert dialog on a click and takes no other action.
 */
package com.zaldevio.utils;

import android.view.View;

class HideDialogListener implements View.OnClickListener {
    private final DialogHelper dialog;

    HideDialogListener(DialogHelper dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.alertDialog.dismiss();
    }
}
