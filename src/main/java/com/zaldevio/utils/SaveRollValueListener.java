/*
 * Commits the value in result[0], which RollValueSelectListener writes when it shares the same
 * array. The value is shown, logged on the host MoreSettingActivity and saved through
 * DeviceOptionHelper with the given ApiRequest, and then the dialog closes.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaldevio.global.MoreSettingActivity;
import com.zaldevio.response.ApiRequest;

class SaveRollValueListener implements View.OnClickListener {
    private final DialogHelper dialog;
    private final TextView valueView;
    private final int[] result;
    private final Context context;
    private final ApiRequest settingsSaver;

    SaveRollValueListener(DialogHelper dialog, TextView valueView, int[] result,
                                 Context context, ApiRequest settingsSaver) {
        this.dialog = dialog;
        this.valueView = valueView;
        this.result = result;
        this.context = context;
        this.settingsSaver = settingsSaver;
    }

    @Override
    public void onClick(View v) {
        // If nothing was picked, result[0] keeps whatever value the caller gave it at first.
        valueView.setText(String.valueOf(result[0]));
        ((MoreSettingActivity)context).saveLog("22047", String.valueOf(result[0]));
        DeviceOptionHelper.getInstanse().saveInformation(context, result[0], settingsSaver);
        dialog.alertDialog.dismiss();
    }
}
