/*
 * When a command succeeds, this listener saves its date as unpadded "year-month-day" text under
 * the "Calibration_time" preference. It then shows the same success alert on the heart activity.
 */
package com.zaldevio.global;

import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.PrefsUtils;

class CalibrationTimeSaveCallback extends EmptyCommandListener {

    final HeartFragmentActivity activity;
    final int year;
    final int month;
    final int day;

    /**
     * The values are captured when the command is issued, so the saved date is the one chosen
     * then, not the current date.
     */
    CalibrationTimeSaveCallback(HeartFragmentActivity parent, int year, int month, int day){
        this.activity = parent;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        // This is a different preference key from "Calibra_time", so readers of one key never see
        // values written under the other.
        PrefsUtils.setString(activity, "Calibration_time",
                year + "-" + month + "-" + day);
        DialogHelper.getInstance().profitAlertDialog(activity, activity.getString(R.string.webshop_diatittle),
                activity.getString(R.string.restore_default_success), 0);
    }
}
