/*
 * When a command succeeds, this listener saves the date it was built with as "year-month-day" text
 * under the "Calibra_time" preference. It then shows a success alert on the heart activity.
 */
package com.zaldevio.global;

import com.zaldevio.bean.EmptyCommandListener;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.PrefsUtils;

class CalibraTimeSaveCallback extends EmptyCommandListener {

    final HeartFragmentActivity activity;
    final int year;
    final int month;
    final int day;

    /**
     * Year, month and day are kept as plain ints and joined with "-" without zero-padding, so a
     * month of 3 is stored as "3", not "03".
     */
    CalibraTimeSaveCallback(HeartFragmentActivity parent, int year, int month, int day){
        this.activity = parent;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onSuccess() {
        // The base handler runs first, then the preference is written, then the alert is shown.
        super.onSuccess();
        //成功之后刷新后面校准时间
        PrefsUtils.setString(activity, "Calibra_time",
                year + "-" + month + "-" + day);
        DialogHelper.getInstance().profitAlertDialog(activity, activity.getString(R.string.webshop_diatittle),
                activity.getString(R.string.restore_default_success), 0);
    }
}
