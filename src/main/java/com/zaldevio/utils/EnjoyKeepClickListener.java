/*
 * Handles the buttons of the user-id mismatch dialog that UserIdSync.useridAndEnjoy opens. Each
 * button logs the ear type under its own code, closes DialogHelper's enjoy dialog and calls
 * setOrderShow(2,2). Only set_line_net also posts TransportCommand 23 on EventBus with the stored
 * user id.
 */
package com.zaldevio.utils;

import android.view.View;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.dialog.DialogManager;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.config.DeviceInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户id不一致对话框的按钮点击处理
 */
final class EnjoyKeepClickListener implements View.OnClickListener {
    final MainActivity activity;
    final DeviceInfo info;
    final int userId;

    /**
     * userIDforEAR is the id that the caller read from preferences, not the device's id, and it
     * becomes the payload of command 23.
     */
    EnjoyKeepClickListener(MainActivity activity, DeviceInfo deviceInfo, int userIDforEAR) {
        this.activity = activity;
        this.info = deviceInfo;
        this.userId = userIDforEAR;
    }

    @Override
    public void onClick(View v) {
        // There is no default branch, so a click from any other view does nothing and the dialog
        // stays open.
        switch (v.getId()){
            case R.id.set_line_net:
                activity.saveLog("21057", "" + info.getEarType());
                EventBus.getDefault().post(new TransportCommand(23,userId));
                DialogHelper.getInstance().getEnjoyDialog().dismiss();
                DialogManager.getDialogManager().setOrderShow(2,2);
                break;
            case R.id.set_tousor:
                activity.saveLog("21056", "" + info.getEarType());
                DialogHelper.getInstance().getEnjoyDialog().dismiss();
                DialogManager.getDialogManager().setOrderShow(2,2);
                break;

        }
    }
}
