/*
 * Click listener for a view in one of EnjoyMusiclistActivity's dialogs; it dismisses the
 * AlertDialog passed at construction.
 */
package com.zaldevio.global;

import android.app.AlertDialog;
import android.view.View;

class MusicDialogDismissListener implements View.OnClickListener {
    final EnjoyMusiclistActivity activity;
    final AlertDialog dialog;

    MusicDialogDismissListener(EnjoyMusiclistActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
