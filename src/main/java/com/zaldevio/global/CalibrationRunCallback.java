/*
 * Handles the device's answer to a run calibration started by HeartCalibrationCallback; on success
 * it logs code 22434, records the calibration date and shows a success dialog.
 */
package com.zaldevio.global;

import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.PrefsUtils;

class CalibrationRunCallback extends EmptyCommandListener {
    final HeartCalibrationCallback callback;
    final int year;
    final int month;
    final int day;

    CalibrationRunCallback(HeartCalibrationCallback callback, int year, int month, int day) {
        this.callback = callback;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        callback.adapter.activity.saveLog("22434", "成功");
        // The date is saved as year-month-day without zero padding, under the key Calibra_time,
        // which is a different key from the walk calibration's Calibration_time.
        PrefsUtils.setString(callback.adapter.activity, "Calibra_time", year + "-" + month + "-" + day);
        DialogHelper.getInstance().profitAlertDialog(callback.adapter.activity,
                callback.adapter.activity.getString(R.string.webshop_diatittle),
                callback.adapter.activity.getString(R.string.sensor_success), 0);
    }
}
