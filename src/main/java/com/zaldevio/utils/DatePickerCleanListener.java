/*
 * Click handler for a date dialog's clean button, holding the dialog manager and the text view it
 * empties.
 */
package com.zaldevio.utils;

import android.view.View;
import android.widget.TextView;

/**
 * Clears dateText, then closes the dialog.
 */
class DatePickerCleanListener implements View.OnClickListener {
    private final DialogHelper dialog;
    private final TextView dateText;

    DatePickerCleanListener(DialogHelper dialog, TextView dateText) {
        this.dialog = dialog;
        this.dateText = dateText;
    }

    @Override
    public void onClick(View v) {
        dateText.setText("");
        // Closes whatever dialog the manager's shared field currently holds.
        dialog.alertDialog.dismiss();
    }
}
