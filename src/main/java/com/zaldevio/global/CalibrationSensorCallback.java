/*
 * Handles the same success path as CalibraSensorCallback, but with the preference key
 * "Calibration_time" and its own pair of log codes. It stores the constructor's date, logs
 * according to fromSaved, then shows the sensor-success dialog.
 */
package com.zaldevio.global;

import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.PrefsUtils;

class CalibrationSensorCallback extends EmptyCommandListener {

    final HeartShareActivity activity;
    final int year, month, day;

    CalibrationSensorCallback(HeartShareActivity activity, int year, int month, int day) {
        this.activity = activity;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        // Month and day are not zero-padded, so month 3 and day 7 end the stored string as "-3-7".
        PrefsUtils.setString(activity, "Calibration_time", year + "-" + month + "-" + day);
        if (activity.fromSaved) {
            activity.saveLog("22423", "成功");
        } else {
            activity.saveLog("22417", "成功");
        }
        DialogHelper.getInstance().profitAlertDialog(activity, activity.getString(R.string.webshop_diatittle), activity.getString(R.string.sensor_success), 0);
    }
}
