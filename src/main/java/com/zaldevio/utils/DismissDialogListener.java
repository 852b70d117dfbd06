package com.zaldevio.utils;

import android.view.View;

/**
 * Click handler whose single effect is dismissing the alert dialog.
 */
class DismissDialogListener implements View.OnClickListener {
    private final DialogManager dialog;

    DismissDialogListener(DialogManager dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.alertDialog.dismiss();
    }
}
