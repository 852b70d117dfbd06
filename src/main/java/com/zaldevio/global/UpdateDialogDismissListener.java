/*
 * A click closes DialogHelper's shared update dialog and changes nothing else. The sport-mode
 * warning shown from HeartButtonClickListener uses this.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.utils.DialogHelper;

class UpdateDialogDismissListener implements View.OnClickListener {

    final HeartButtonClickListener owner;

    UpdateDialogDismissListener(HeartButtonClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The dialog is fetched from the DialogHelper singleton, not from a reference held by this
        // listener.
        DialogHelper.getInstance().getUpdateDialog().dismiss();
    }
}
