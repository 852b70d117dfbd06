/*
 * Dialog button handler that undoes an earphone-type choice: it calls resetSelected, clears the
 * selected state of the image for the given type and closes the dialog.
 */
package com.lorvinor;

import android.app.AlertDialog;
import android.view.View;

class ResetSelectionClickListener implements View.OnClickListener {
    final CreateEarphoneActivity activity;
    final int type;
    final AlertDialog dialog;

    ResetSelectionClickListener(CreateEarphoneActivity ceactivity,
                                int earType, AlertDialog alertdialog) {
        activity = ceactivity;
        type = earType;
        dialog = alertdialog;
    }

    @Override
    public void onClick(View v) {
        activity.resetSelected();
        // Only types 6, 2, 3 and 8 map to an image; any other type goes straight to dismissing.
        switch (type) {
            case 6:
                activity.caratImage.setSelected(false);
                break;
            case 2:
                activity.wirelessImage.setSelected(false);
                break;
            case 3:
                activity.fiilbImage.setSelected(false);
                break;
            case 8:
                activity.divaImage.setSelected(false);
                break;
        }
        dialog.dismiss();
    }
}
