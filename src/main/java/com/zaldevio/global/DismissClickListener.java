/*
 * Click listener that dismisses the AlertDialog passed to its constructor whenever the view it is
 * attached to is tapped.
 */
package com.zaldevio.global;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final EnjoyMusiclistActivity activity;
    final AlertDialog dialog;

    DismissClickListener(EnjoyMusiclistActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
