/*
 * Cancel button handler for the unbind dialog; it closes the dialog and does nothing else.
 */
package com.zaldevio.utils;

import android.view.View;

/**
 * 解绑取消：只关闭弹框。
 */
class UnbindCancelListener implements View.OnClickListener {
    private final DialogHelper dialog;

    UnbindCancelListener(DialogHelper dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.alertDialog.dismiss();
    }
}
