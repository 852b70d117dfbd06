/*
 * Updates HeartWearActivity's heart-rate screen from one row given as parallel key and value
 * lists, matched by index. If the signal flag column is present and 0, it calls togglePulse and
 * toggleRotation with true, shows adjustmentText, hides adjustmentLayout, and shows "---" in grey.
 * If the flag is non-zero and a heart rate is present, it reverses those calls, enables
 * nextButton2, and shows the rate.
 */
package com.zaldevio.global;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.zaldevio.database.AppDatabaseManager;

import java.util.ArrayList;

class StateUpdateRunnable implements Runnable {
    final HeartWearActivity.HeartDataListener holder;
    final ArrayList keys;
    final ArrayList values;

    StateUpdateRunnable(HeartWearActivity.HeartDataListener listener, ArrayList keyList, ArrayList valueList){
        this.holder = listener;
        this.keys = keyList;
        this.values = valueList;
    }

    @Override
    public void run(){
        int heartPosition = keys.indexOf(AppDatabaseManager.heartRateColumn);
        int stateFlag = keys.indexOf(AppDatabaseManager.signalFlagColumn);
        // A missing flag sets state to 0, but the first block also requires the flag to be
        // present, and the second requires state != 0. A row with a heart rate but no flag
        // therefore changes nothing on screen.
        int state = stateFlag != -1 ? (Integer) values.get(stateFlag) : 0;
        if (stateFlag != -1 && state == 0) {
            holder.activity.togglePulse(true);
            holder.activity.toggleRotation(holder.activity.checkHeartRateImage, true);
            holder.activity.adjustmentText.setVisibility(View.VISIBLE);
            holder.activity.updateButtonStyle(false);
            holder.activity.adjustmentLayout.setVisibility(View.GONE);
            SpannableString errorSizeSpan = new SpannableString("---");
            // 0x11 equals Spanned.SPAN_INCLUSIVE_EXCLUSIVE, and the span covers all three
            // characters of "---".
            errorSizeSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#dfdfdf")), 0, "---".length(), 0x11);
            holder.activity.heartNumberText.setText(errorSizeSpan);
        }
        if (heartPosition != -1 && state != 0) {
            int heartRate = (Integer) values.get(heartPosition);
            holder.activity.toggleRotation(holder.activity.checkHeartRateImage, false);
            holder.activity.togglePulse(false);
            holder.activity.adjustmentText.setVisibility(View.GONE);
            holder.activity.updateButtonStyle(true);
            holder.activity.nextButton2.setEnabled(true);   // skins 1 and 2 only recolour it
            holder.activity.adjustmentLayout.setVisibility(View.VISIBLE);
            // A rate of 72 becomes "072" with the first character grey. A rate of 100 or more is
            // shown as plain text. Both branches skip the update when heartNumberText is null.
            if (heartRate < 100) {
                if (holder.activity.heartNumberText != null) {
                    // Two-digit rates get a greyed leading zero.
                    SpannableString errorSpan = new SpannableString("0" + heartRate);
                    errorSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#dfdfdf")), 0, 1, 0x11);
                    holder.activity.heartNumberText.setText(errorSpan);
                }
            } else if (holder.activity.heartNumberText != null) {
                holder.activity.heartNumberText.setText(String.valueOf(heartRate));
            }
        }
    }
}
