/*
 * Updates the sport detail screen on the UI thread for a new total step count. It reloads the date
 * list, shows the steps, redraws the top chart and shows a distance computed from the user's
 * height and sex. Metric and imperial differ only in which height field is read and in the final
 * conversion to miles.
 */
package com.zaldevio.global;

import com.zaldevio.bean.UserInfo;
import com.zaldevio.helper.HealthyInfoHelper;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.Md5Util;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.SportDataManager;

import java.text.DecimalFormat;

class StepDistanceRunnable implements Runnable {
    final int step;
    final SportStepListener owner;

    StepDistanceRunnable(SportStepListener sportStepListener, int stepCount) {
        this.owner = sportStepListener;
        this.step = stepCount;
    }

    @Override
    public void run() {
        int heightCm;
        float distance;
        String mD5Str = Md5Util.getMD5Str(FiilManager.getInstance().getDeviceInfo().getBlueAddress());
        // A null list is loaded first so the size check below cannot fail on null; if the list is
        // still empty, nothing on screen changes.
        if (this.owner.activity.dateList == null) {
            this.owner.activity.dateList = SportDataManager.getInstance().getSportDate(this.owner.activity, PrefsUtils.getInt(this.owner.activity, "userIDforEAR"), mD5Str);
        }
        if (this.owner.activity.dateList.size() != 0 && !this.owner.activity.isFinishing()) {
            // The list is reloaded even when already present, so the top chart redraw uses current
            // data.
            this.owner.activity.dateList = SportDataManager.getInstance().getSportDate(this.owner.activity, PrefsUtils.getInt(this.owner.activity, "userIDforEAR"), mD5Str);
            this.owner.view.setText(String.valueOf(this.step));
            UserInfo hearInfor = HealthyInfoHelper.getInstance().getHearInfor();
            this.owner.activity.getTopAdapter().notifyDataSetChanged();
            if (this.owner.flag) {
                // Metric height is in cm; a null or 0 value falls back to 170.
                if (Integer.valueOf(hearInfor.getHeight() == null ? "0" : hearInfor.getHeight()).intValue() == 0) {
                    heightCm = 170;
                } else {
                    heightCm = Integer.valueOf(hearInfor.getHeight());
                }
            } else {
                // Imperial height is in inches, 170 cm when unset or 0, turned into whole cm: 70 in * 2.54 =
                // 177.8, giving 177.
                heightCm = Integer.valueOf(hearInfor.getHeightbs() == null ? "0" : hearInfor.getHeightbs()).intValue() == 0 ? 170 : (int) (((float) Integer.valueOf(hearInfor.getHeightbs()).intValue()) * 2.54f);
            }
            // Sex 2 uses 0.415 and anything else uses 0.413; e.g. 170 cm and 10000 steps with
            // 0.413 give 0.413*170*10000/100/1000 = 7.021, shown as 7.02.
            if (hearInfor.getSex() == 2) {
                distance = 0.415f * heightCm * this.step / 100.0f / 1000.0f;
            } else {
                distance = 0.413f * heightCm * this.step / 100.0f / 1000.0f;
            }
            // In imperial, 70 in gives 177 cm and 7.3101 km, which times 0.6213712 is about 4.542,
            // shown as 4.54.
            if (!this.owner.flag) {
                distance *= 0.6213712f;
            }
            this.owner.distanceView.setText(new DecimalFormat("#.##").format(distance));
        }
    }
}
