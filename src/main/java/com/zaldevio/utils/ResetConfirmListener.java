/*
 * Click handler for the reset dialog's confirm button. It closes the dialog and, if the headset is
 * not connected over Gaia, shows a toast and stops. Otherwise it sends the reset command through
 * FiilManager.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.global.R;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;

/**
 * 恢复默认设置确认：关闭弹框，向耳机发送恢复出厂设置；成功后 handler 收到 2 刷新设置页。
 */
class ResetConfirmListener implements View.OnClickListener {
    private final DeviceInfo deviceInfo;
    private final Context context;
    private final Handler handler;
    private final AlertDialog dialog;

    ResetConfirmListener(DialogHelper helper, DeviceInfo deviceInfo, Context context, Handler handler, AlertDialog dialog) {
        this.deviceInfo = deviceInfo;
        this.context = context;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (!deviceInfo.isGaiaConnect()) {
            ToastUtils.showToast(context, context.getString(R.string.please_conn_bluetooth_heatset));
            return;
        }
        FiilManager.getInstance().setReset(new EmptyCommandListener() {
            @Override
            public void onSuccess() {
                // super.onSuccess runs first, so the base listener's own handling is kept.
                super.onSuccess();
                // With a null handler, success is not reported; sendEmptyMessage delivers on the
                // handler's own looper thread.
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }
}
