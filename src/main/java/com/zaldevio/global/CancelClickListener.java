/*
 * Closes the dialog it was built with when the clicked view fires; the stored activity reference
 * is kept but not read here.
 */
package com.zaldevio.global;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final AllMusicListActivity activity;
    final AlertDialog dialog;

    CancelClickListener(AllMusicListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
