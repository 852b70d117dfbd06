/*
 * Handles the buttons of the user-id mismatch dialog that UserIdSync.useridAndSports opens.
 * set_line_net logs, posts TransportCommand 23 with the stored user id, then posts command 32,
 * calls clean() on SportDataManager and closes the dialog. set_tousor only logs and closes it.
 * Both paths close DialogHelper's enjoy dialog and call setOrderShow(2,2), which pairs with the
 * setOrderShow(2,1) made when the dialog was opened.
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
final class SportKeepClickListener implements View.OnClickListener {

    final MainActivity activity;
    final DeviceInfo info;
    final int userId;

    SportKeepClickListener(MainActivity activity, DeviceInfo deviceInfo, int userIDforEAR) {
        this.activity = activity;
        this.info = deviceInfo;
        this.userId = userIDforEAR;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The two posts are made in order, command 23 before command 32, and both happen
            // before the sport data is cleaned and the dialog is dismissed.
            case R.id.set_line_net:
                activity.saveLog("21057", "" + info.getEarType());
                EventBus.getDefault().post(new TransportCommand(23,userId));
                EventBus.getDefault().post(new TransportCommand(32));
                SportDataManager.getInstance().clean();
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
