/*
 * Click handler for the logout dialog's cancel button; it only dismisses the helper's alertDialog.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.view.View;

/**
 * 退出登录取消：只关闭弹框。
 */
class LogoutCancelListener implements View.OnClickListener {
    private final DialogHelper dialog;

    LogoutCancelListener(DialogHelper dialog, Context context) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.alertDialog.dismiss();
    }
}
