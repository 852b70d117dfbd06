/*
 * Click handler for the logout dialog's confirm button: it dismisses the helper's alertDialog
 * first, then asks the hosting activity to log out of the third-party account.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.view.View;

import com.zaldevio.global.FillBaseActivity;

/**
 * 退出登录确认：关闭弹框，清除第三方帐号及其数据。
 */
class LogoutConfirmListener implements View.OnClickListener {
    private final DialogHelper dialog;
    private final Context context;

    LogoutConfirmListener(DialogHelper dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.alertDialog.dismiss();
        // Any context that is not a FillBaseActivity only closes the dialog.
        if (context instanceof FillBaseActivity) {
            ((FillBaseActivity) context).thirdLogout();
        }
    }
}
