/*
 * Handles a button in a Bluetooth-connect dialog, and the dialog always closes first. Action 0
 * adds the current device address to the manager's address list and sends message 0 to the
 * handler. Action 1 finishes the hosting activity and passes null to addAddressList. Any other
 * action value only closes the dialog.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.global.BlueConnectActivity;
import com.zaldevio.global.HealthyActivity;
import com.zaldevio.sdk.manager.FiilManager;

import org.xutils.common.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

class BlueConnectActionListener implements View.OnClickListener {
    private final DialogHelper dialog;
    private final int action;
    private final Context context;
    private final Handler handler;

    BlueConnectActionListener(DialogHelper dialog, int action, Context context, Handler handler) {
        this.dialog = dialog;
        this.action = action;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        dialog.alertDialog.dismiss();
        switch (action) {
            case 0:
                BlueUtil.isContendFiil(context);
                List<String> list = FiilManager.getInstance().getAddressList();
                // A null list from the manager is replaced with an empty one so the add below
                // cannot fail.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // An empty address is not added. A non-empty one is appended even if the list
                // already holds it, since nothing checks for duplicates.
                if (!DeviceState.isFiilAddress.equals("")){
                    list.add(DeviceState.isFiilAddress);
                }
                FiilManager.getInstance().addAddressList(12321, list);
                LogUtil.i("BLUE---CONN:DialogUtil得到的是否是想要得值22+"+list);
                handler.sendEmptyMessage(0);
                break;
            case 1:
                if (context instanceof BlueConnectActivity) {
                    ((BlueConnectActivity) context).finish();
                } else if (context instanceof HealthyActivity) {
                    ((HealthyActivity) context).finish();
                }
                FiilManager.getInstance().addAddressList(12321, null);
                break;
        }
    }
}
