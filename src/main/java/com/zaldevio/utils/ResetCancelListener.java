/*
 * Click handler for the reset dialog's cancel button; it keeps only the dialog and dismisses it.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zaldevio.sdk.config.DeviceInfo;

/**
 * 恢复默认设置取消：只关闭弹框。
 */
class ResetCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;

    ResetCancelListener(DialogHelper helper, DeviceInfo deviceInfo, Context context, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
