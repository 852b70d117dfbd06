/*
 * Applies one device sample to the heart screen. The sample arrives as parallel lists of column
 * names and values. The signal flag chooses between a grey "---" checking display and bpm, and
 * during a running measurement a weak signal ends the activity. A heart rate is shown, and
 * appended to measuredValues once it exists, only when the flag is nonzero.
 */
package com.zaldevio.global;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.utils.ToastUtils;

import java.util.ArrayList;

class HeartDataUpdateRunnable implements Runnable {

    final HeartFragmentActivity.HeartDataListener owner;
    final ArrayList names;
    final ArrayList values;

    HeartDataUpdateRunnable(HeartFragmentActivity.HeartDataListener owner, ArrayList names, ArrayList values){
        this.owner = owner;
        this.names = names;
        this.values = values;
    }

    @Override
    public void run() {

        // Once measureState is 2, every later sample is dropped.
        if(owner.activity.measureState == 2)
            return;

        // The value for a column sits at the same index as its name. indexOf returns -1 when the
        // column is missing from this sample.
        final int hrValueIndex = names.indexOf(AppDatabaseManager.heartRateColumn);
        final int signalValueIndex = names.indexOf(AppDatabaseManager.signalFlagColumn);
        // If the signal column is absent, flagSignal stays 0. That skips both the signal handling
        // and the heart-rate block below.
        int flagSignal = 0;
        if (signalValueIndex != -1) {
            // The raw list element is cast to int, so it must be an Integer; any other type throws
            // ClassCastException.
            flagSignal = (int) values.get(signalValueIndex);
        }

        boolean hasValue = false;
        if(signalValueIndex != -1) {
            // 针对信号情况进行处理
            if (flagSignal == 0) {
                //信号差
                if (owner.activity.bpmText != null) {
                    owner.activity.bpmText.setText(owner.activity.getString(R.string.checking));
                }
                owner.activity.setPulseAnimation(false);
                owner.activity.setRotateAnimation(owner.activity.checkHeartRateImage, true);
                SpannableString spannableString = new SpannableString("---");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#dfdfdf"));
                // The grey color span covers all three characters of the placeholder.
                spannableString.setSpan(foregroundColorSpan, 0, "---".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                owner.activity.heartRateNumber.setText(spannableString);
                //测量状态状态处理
                if (owner.activity.measureState == 1) {//测量过程调用
                    if (owner.activity.measureType == 1) {
                        owner.activity.saveLog("22428", "中断,0");
                    } else if (owner.activity.measureType == 2) {
                        owner.activity.saveLog("22431", "中断");
                    } else if (owner.activity.measureType == 3) {
                        owner.activity.saveLog("22433", "中断");
                    }
                    ToastUtils.showToast(owner.activity, owner.activity.getString(R.string.trial_error_because));
                    owner.activity.finish();
                }
                // Before a measurement starts, a weak signal disables the start button. A later
                // nonzero flag re-enables it below.
                if (owner.activity.measureState == 0) {
                    owner.activity.startButton.setEnabled(false);
                }
            } else {
                //信号较强
                hasValue = true;
                if (owner.activity.bpmText != null) {
                    owner.activity.bpmText.setText("bpm");
                }
                //测量状态状态处理
                if (owner.activity.measureState == 0) {
                    owner.activity.startButton.setEnabled(true);
                }
            }
        }

        // A heart rate is shown only when its column is present and the signal flag is nonzero.
        if (hrValueIndex != -1 && flagSignal != 0) {
            // Like the flag, the value must be an Integer for the cast to work.
            int currentHR = (int)values.get(hrValueIndex);
            owner.activity.setPulseAnimation(true);
            owner.activity.setRotateAnimation(owner.activity.checkHeartRateImage, false);
            owner.activity.setHeartRateText(currentHR);
            // measuredValues is null until the start button creates it, so earlier samples are
            // displayed but not stored.
            if (hasValue && owner.activity.measuredValues != null)
                owner.activity.measuredValues.add(currentHR);
            else if (!hasValue && owner.activity.measuredValues != null)
                owner.activity.measuredValues.add(0);
        }
    }
}
