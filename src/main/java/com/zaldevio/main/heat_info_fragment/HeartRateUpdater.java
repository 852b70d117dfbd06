/*
 * Turns one heart-rate reading into screen updates on the sport fragment. The reading arrives as
 * two parallel lists, with column names in keys and their values at the same index in values, and
 * run finds the heart-rate and signal-flag columns by position. A nonzero flag shows the rate as a
 * three-digit figure and marks the heart as running. A zero flag shows the checking state instead.
 * A mode event is logged once, guarded by the fragment's sportFlag.
 */
package com.zaldevio.main.heat_info_fragment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.manager.FiilManager;

import java.util.ArrayList;

class HeartRateUpdater implements Runnable{
    final ArrayList keys;
    final ArrayList values;
    final SportCaratProFragment.HeartDataListener outer;

    HeartRateUpdater(SportCaratProFragment.HeartDataListener heartDataListener, ArrayList keyList, ArrayList valueList) {
        this.outer=heartDataListener;
        this.keys=keyList;
        this.values=valueList;
    }

    @Override
    public void run() {
        // Both lookups are by position, so values must hold an Integer at each index found here or
        // the casts below fail.
        int heartRateIndex=keys.indexOf(AppDatabaseManager.heartRateColumn);
        int sign=keys.indexOf(AppDatabaseManager.signalFlagColumn);
        // Without a heart-rate column the whole reading is ignored and the screen is left
        // unchanged.
        if (heartRateIndex!=-1){
            // The signal flag is read only when the heart-rate column is present. A flag of 0, or
            // no flag column, means still checking and shows the placeholder lines.
            int flag=sign!=-1?(int)values.get(sign):0;
            outer.fragment.signText.setText("当前信号质量："+flag);
            if (flag!=0){
                outer.fragment.heartStateText.setText("bpm");
                outer.fragment.setHeartRunning(true);
                outer.fragment.setIconSpinning(outer.fragment.checkHeartRateIcon,false);
                int rate= (int) values.get(heartRateIndex);
                // Rates under 100 get a leading zero so the figure stays three digits wide: 72
                // becomes "072", with the zero light grey and "72" dark. A rate of 7 becomes "07",
                // which has length 2, so only the zero is coloured.
                if (rate < 100) {
                    String heartRate1 = "0" + rate;
                    SpannableString sp1 = new SpannableString(heartRate1);
                    sp1.setSpan(new ForegroundColorSpan(Color.parseColor("#dfdfdf")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (heartRate1.length() == 3){
                        sp1.setSpan(new ForegroundColorSpan(Color.parseColor("#2d2d2d")), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    outer.fragment.showNumberText.setText(sp1);
                }else {
                    String heartRate=String.valueOf(rate);
                    SpannableString sp1 = new SpannableString(heartRate);
                    // Three-digit rates are drawn fully dark; longer ones fall through to plain
                    // unstyled text.
                    if (heartRate.length() == 3){
                        sp1.setSpan(new ForegroundColorSpan(Color.parseColor("#2d2d2d")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        outer.fragment.showNumberText.setText(sp1);
                    }else {
                        outer.fragment.showNumberText.setText(String.valueOf(rate));
                    }
                }
                // sportFlag stays true after the first valid reading, so later valid readings skip
                // this log.
                if (!outer.fragment.sportFlag){
                    outer.fragment.sportFlag=true;
                    if (FiilManager.getInstance().getDeviceInfo().isSport()){
                        ((MainActivity)outer.fragment.activity).saveLog("22402","单程运动");
                    }else {
                        ((MainActivity)outer.fragment.activity).saveLog("22402","测量模式");
                    }
                }
            }else {
                outer.fragment.heartStateText.setText(outer.fragment.getString(R.string.checking));
                outer.fragment.setHeartRunning(false);
                outer.fragment.setIconSpinning(outer.fragment.checkHeartRateIcon,true);
                outer.fragment.setThreeLine();
            }
        }
    }
}
