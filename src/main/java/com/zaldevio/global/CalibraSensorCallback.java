/*
 * When a calibration command succeeds, stores the date given at construction under the preference
 * key "Calibra_time" and logs one of two event codes. The code depends on whether the activity
 * came from saved data. It then shows the sensor-success dialog.
 */
package com.zaldevio.global;

import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.PrefsUtils;

class CalibraSensorCallback extends EmptyCommandListener {
    final int year, month, day;
    final HeartShareActivity activity;

    CalibraSensorCallback(HeartShareActivity activity, int year, int month, int day) {
        this.activity = activity;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        // Month and day are written without zero padding, so single-digit values produce a single
        // digit and the stored strings differ in length.
        PrefsUtils.setString(activity, "Calibra_time", year + "-" + month + "-" + day);
        if (activity.fromSaved) {
            activity.saveLog("22422", "成功");
        } else {
            activity.saveLog("22416", "成功");
        }
        DialogHelper.getInstance().profitAlertDialog(activity, activity.getString(R.string.webshop_diatittle), activity.getString(R.string.sensor_success), 0);
    }
}
