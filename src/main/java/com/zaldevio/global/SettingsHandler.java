/*
 * Message handler for MoreSettingActivity, driven by msg.what. Message 0 polls for the device
 * connection, 1 ends an update with a reconnect toast, and 2 reloads settings after a restore. It
 * reads the shared device info on each message and sets the activity's update fields directly.
 */
package com.zaldevio.global;

import android.os.Handler;
import android.os.Message;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.bluetoothserver.BlueFiilSdkHelper;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class SettingsHandler extends Handler {

    final MoreSettingActivity activity;

    SettingsHandler(MoreSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        switch (msg.what) {
            case 0:
                if (deviceInfo.isGaiaConnect()) {
                    if (activity.updateMode == MoreSettingActivity.Mode.UPDATAING) {
                        activity.reConnSucc();
                    }
                    // Posted on each successful check, whether or not an update was running.
                    EventBus.getDefault().post(new CommandInfo(111));
                } else {
                    // While not connected, the same message is sent again after 2000 ms, so the
                    // check repeats every two seconds until the connection is seen.
                    this.sendEmptyMessageDelayed(0, 2000);
                }
                break;
            case 1:
                // Message 1 shows the toast, hides the update progress, clears busy and puts the
                // update mode back to DEFAULT.
                ToastUtils.getInstanse(activity.getApplicationContext()).showToast(activity.getString(R.string.heatset_link_chong));
                activity.hideUpdateProgress();
                activity.busy = false;
                activity.updateMode = MoreSettingActivity.Mode.DEFAULT;
                break;
            case 2:
                LogUtils.i("恢复默认设置+恢复默认成功");
                // The settings are read again as on connect: the general queries, and the ear
                // type, whose reply sends the type's own queries. Their replies redraw the rows.
                BlueFiilSdkHelper.getBlueFiilSdkHelp().getGeneralInstructions(activity);
                FiilManager.getInstance().getEarType(null);
                activity.refreshSettings();
                break;
        }
    }
}
