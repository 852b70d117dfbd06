/*
 * Closes the given dialog on click, with no other change to BurnStartActivity or BurnState.
 */
package com.lorvinor;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BurnStartActivity activity;
    final AlertDialog dialog;

    DismissClickListener(BurnStartActivity burnStartActivity, AlertDialog alertdialog) {
        activity = burnStartActivity;
        dialog = alertdialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
