/*
 * Starts a Bluetooth connection from a dialog. It calls BlueUtil.isContendFiil and closes the
 * dialog, then hands the manager a list with only the current device address. Finally it asks the
 * host, which must be a MainActivity, to connect in the given mode.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.view.View;

import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.global.MainActivity;
import com.zaldevio.sdk.manager.FiilManager;

import org.xutils.common.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

class ConnectBlueListener implements View.OnClickListener {
    private final DialogHelper dialog;
    private final Context context;
    private final int connectMode;

    ConnectBlueListener(DialogHelper dialog, Context context, int connectMode) {
        this.dialog = dialog;
        this.context = context;
        this.connectMode = connectMode;
    }

    @Override
    public void onClick(View v) {
        BlueUtil.isContendFiil(context);
        dialog.alertDialog.dismiss();
        // A fresh list is built rather than reading the manager's, so it holds at most the one
        // current address, and none when that address is empty.
        List<String> addressList = new ArrayList<>();
        if (!DeviceState.isFiilAddress.equals("")) {
            addressList.add(DeviceState.isFiilAddress);
        }
        LogUtil.i("BLUE---CONN:DialogUtil得到的是否是想要得值+" + DeviceState.isFiilAddress);
        FiilManager.getInstance().addAddressList(12321, addressList);
        ((MainActivity) context).startBlueConnect(true, connectMode);
    }
}
