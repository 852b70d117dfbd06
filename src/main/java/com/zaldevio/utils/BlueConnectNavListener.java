/*
 * Handles a button in a Bluetooth-connect dialog, closing the dialog first. Action 0 opens
 * MainActivity with the given mode and finishes the host with a slide animation, but only when the
 * host is a BlueConnectActivity or HealthyActivity. Action 1 adds the current device address to
 * the manager's address list and sends message 0 to the handler. Other action values only close
 * the dialog.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.global.BlueConnectActivity;
import com.zaldevio.global.HealthyActivity;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.manager.FiilManager;

import org.xutils.common.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

class BlueConnectNavListener implements View.OnClickListener {
    private final DialogHelper dialog;
    private final int action;
    private final Context context;
    private final int mode;
    private final Handler handler;

    BlueConnectNavListener(DialogHelper dialog, int action, Context context, int mode, Handler handler) {
        this.dialog = dialog;
        this.action = action;
        this.context = context;
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        dialog.alertDialog.dismiss();
        switch (action) {
            case 0:
                Intent intent1 = new Intent(context, MainActivity.class);
                // The mode is passed on to MainActivity as the "mode" extra.
                intent1.putExtra("mode", mode);
                if (context instanceof BlueConnectActivity) {
                    // startActivity, finish and overridePendingTransition run in that order, so
                    // the transition override applies to the switch just started. A host of any
                    // other type starts nothing.
                    context.startActivity(intent1);
                    ((BlueConnectActivity) context).finish();
                    ((BlueConnectActivity) context).overridePendingTransition(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out);
                } else if (context instanceof HealthyActivity) {
                    context.startActivity(intent1);
                    ((HealthyActivity) context).finish();
                    ((HealthyActivity) context).overridePendingTransition(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out);
                }
                break;
            case 1:
                BlueUtil.isContendFiil(context);
                List<String> list = FiilManager.getInstance().getAddressList();
                // A null list from the manager becomes an empty list so the address can be
                // appended.
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (!DeviceState.isFiilAddress.equals("")){
                    list.add(DeviceState.isFiilAddress);
                }
                FiilManager.getInstance().addAddressList(12321, list);
                LogUtil.i("BLUE---CONN:DialogUtil得到的是否是想要得值22+"+list);
                handler.sendEmptyMessage(0);
                break;
        }
    }
}
