/*
 * Closes the delete confirmation dialog and changes nothing; the fragment reference it holds is
 * not read.
 */
package com.zaldevio.main;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * 删除确认框的“取消”
 */
class DismissDialogClickListener implements View.OnClickListener {
    final BurnPagerFragment fragment;
    final AlertDialog dialog;

    DismissDialogClickListener(BurnPagerFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
