package com.zaldevio.utils;

import android.view.View;

/**
 * Listener that just dismisses the alert dialog.
 */
class HideDialogListener implements View.OnClickListener {
    private final DialogManager dialog;

    HideDialogListener(DialogManager dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.alertDialog.dismiss();
    }
}
