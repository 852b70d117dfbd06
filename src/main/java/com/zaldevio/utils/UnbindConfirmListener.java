/*
 * Confirm button handler for the unbind dialog; it dismisses the dialog and then sends the stored
 * state.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.view.View;

import com.zaldevio.global.HeatSetDetailActivty;

/**
 * 解绑确认：关闭弹框，把详情页记下的状态（删除为 2）发给服务器。
 */
class UnbindConfirmListener implements View.OnClickListener {
    private final DialogHelper dialog;
    private final Context context;

    UnbindConfirmListener(DialogHelper dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.alertDialog.dismiss();
        // The server request is sent only when the context is the detail activity; any other
        // context just closes the dialog.
        if (context instanceof HeatSetDetailActivty) {
            HeatSetDetailActivty activity = (HeatSetDetailActivty) context;
            activity.requestServer(activity.unbindState);
        }
    }
}
