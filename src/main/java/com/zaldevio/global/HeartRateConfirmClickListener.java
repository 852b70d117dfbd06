/*
 * Confirm handler for the heart-rate dialog. Empty input is ignored and the dialog stays open.
 * Otherwise the dialog and mask are closed. If the input didn't come from the input dialog and a
 * measurement is still needed, the input dialog is shown again. In all other cases measureIndex is
 * saved to preferences and uploaded, and a log event plus an Umeng value event are recorded for
 * the type.
 */
package com.zaldevio.global;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.zaldevio.utils.PrefsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class HeartRateConfirmClickListener implements View.OnClickListener {

    final HeartFragmentActivity activity;
    final EditText input;
    final AlertDialog dialog;
    /**
     * Tells whether this confirm belongs to the input dialog. When true, the value is saved
     * without checking activity.measuring.
     */
    final boolean fromInput;
    /**
     * type 1 saves to static_heart_rate with event 22427. Any other type saves to max_heart_rate
     * with event 22430.
     */
    final int type;

    HeartRateConfirmClickListener(HeartFragmentActivity parent, EditText input, AlertDialog dialog, boolean fromInput, int type){
        this.activity = parent;
        this.input = input;
        this.dialog = dialog;
        this.fromInput = fromInput;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // The length check comes before dismiss, so an empty field changes nothing.
        if (input.getText().toString().length() < 1) {
            return;
        }
        dialog.dismiss();
        activity.maskView.setVisibility(View.GONE);
        //记录打点
        String data;
        int val = -1;
        // Here measuring was last set by HeartRangeTextWatcher. When it is true, the value is not
        // saved; the input dialog opens instead, with true as its last argument.
        if (!fromInput) {
            if (activity.measuring){ //测量
                activity.showRateInputDialog("警告", "警告", type, activity.measureIndex,true);
            } else {
                if (type == 1) {
                    //心率存储
                    PrefsUtils.setInt(activity, "static_heart_rate", activity.measureIndex);
                } else {
                    //最大心率存储
                    PrefsUtils.setInt(activity, "max_heart_rate", activity.measureIndex);
                }
                // The value is saved locally before it is uploaded, so the preference holds it
                // whatever the upload does.
                activity.uploadHeartSetting(activity.measureIndex);
                if (type == 1) {
                    //记录打点
                    data = String.valueOf(activity.measureIndex);
                    activity.saveLog("22427", data);
                    try {
                        // data comes from String.valueOf, so it parses back to the same number:
                        // measureIndex 72 gives "72" and then val 72.
                        val = Integer.parseInt(data);
                        Map<String, String> arg = new HashMap<String, String>();
                        arg.put("isLog", "1");
                        // The Umeng event carries an "isLog" flag of "1" and the heart rate as its
                        // numeric value.
                        MobclickAgent.onEventValue(activity, "22427", arg, val);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    //记录打点
                    data = String.valueOf(activity.measureIndex);
                    activity.saveLog("22430", data);
                    try {
                        val = Integer.parseInt(data);
                        Map<String, String> arg = new HashMap<String, String>();
                        arg.put("isLog", "1");
                        MobclickAgent.onEventValue(activity, "22430", arg, val);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // A value confirmed from the input dialog is always saved, with no range check here.
            if (type == 1) {
                //心率存储
                PrefsUtils.setInt(activity, "static_heart_rate", activity.measureIndex);
            } else {
                //最大心率存储
                PrefsUtils.setInt(activity, "max_heart_rate", activity.measureIndex);
            }
            activity.uploadHeartSetting(activity.measureIndex);
            if (type == 1) {
                //记录打点
                data = String.valueOf(activity.measureIndex);
                activity.saveLog("22427", data);
                try {
                    val = Integer.parseInt(data);
                    Map<String, String> arg = new HashMap<String, String>();
                    arg.put("isLog", "1");
                    MobclickAgent.onEventValue(activity, "22427", arg, val);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                //记录打点
                data = input.getText().toString();
                activity.saveLog("22430", data);
                try {
                    val = Integer.parseInt(data);
                    Map<String, String> arg = new HashMap<String, String>();
                    arg.put("isLog", "1");
                    MobclickAgent.onEventValue(activity, "22430", arg, val);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
