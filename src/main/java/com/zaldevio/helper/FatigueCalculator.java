/*
 * Computes a fatigue strength value as K times the gap between maximum and resting heart rate,
 * plus the resting rate. All three inputs come from preferences, with defaults when they are
 * unset.
 */
package com.zaldevio.helper;

import com.zaldevio.bean.UserInfo;
import com.zaldevio.global.HeartFragmentActivity;
import com.zaldevio.utils.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 疲劳强度计算
 */

public class FatigueCalculator {
    /**
     * Throwing here keeps the class static-only, even if the private constructor is reached by
     * reflection.
     */
    private FatigueCalculator(){
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 疲劳强度=(最大心率-静息心率)*K+静息心率
     * 其中最大心率= 192-0.007*年龄*年龄
     */
    public static int getFatigue(HeartFragmentActivity activity, UserInfo userInfo) {
        int staticRate = PrefsUtils.getInt(activity, "static_heart_rate");
        int maxRate = PrefsUtils.getInt(activity, "max_heart_rate");
        float K;
        int age;
        int fatigue;

        // A stored value of 0 counts as unset, giving 60, or 65 when the user's sex value is 2.
        if (staticRate == 0) {
            staticRate = 60;
            if (userInfo != null) {
                if (userInfo.getSex() == 2) {
                    staticRate = 65;
                }
            }
        }

        if (maxRate == 0) {
            maxRate = 190;
            if (userInfo != null) {
                // Only the part of the birth string before the first "-" is used as the year; for
                // age 30, 192 - 6.3 is truncated to 185, and a non-numeric year leaves 190.
                String[] birthsplit = userInfo.getBirth().split("-");
                try {
                    int birth = Integer.parseInt(birthsplit[0]);

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                    int year = Integer.parseInt(sdf.format(new Date()));

                    age = year - birth;
                    maxRate = (int) (192 - 0.007 * age * age);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        String kFactor = PrefsUtils.getString(activity, "fatigue_strength");
        // A missing factor defaults to 0.15.
        K = Float.valueOf(kFactor == null ? "0.15" : kFactor);

        // With resting 60, max 185 and K 0.15, this is 0.15 * 125 + 60 = 78.75, truncated to 78.
        fatigue = (int) (K * (maxRate - staticRate) + staticRate);
        return fatigue;
    }
}
