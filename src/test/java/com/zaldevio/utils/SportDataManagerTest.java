package com.zaldevio.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.zaldevio.bean.Constants;
import com.zaldevio.bean.UserInfo;
import com.zaldevio.helper.HealthyInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Step distance and calorie sums shown on the sport pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportDataManagerTest {

    @Test
    public void calorieUsesBasalRateAndMetOfThePace() {
        SportDataManager m = SportDataManager.getInstance();
        // male 170 cm 70 kg 30 y, 1000 steps in 10 min: 2.63 mph -> MET 3.0
        assertEquals(34.937, m.getCalorie(0, 70, 170, 30, 1000, 600), 0.01);
        // other gender takes the second formula and the short stride: 4.93 mph -> MET 8.3
        assertEquals(223.062, m.getCalorie(2, 55, 160, 40, 6000, 1800), 0.01);
        // no steps: resting MET 1.0
        assertEquals(69.875, m.getCalorie(0, 70, 170, 30, 0, 3600), 0.01);
    }

    @Test
    public void distanceFollowsHeightUnitAndSex() {
        Context context = RuntimeEnvironment.getApplication();
        SportDataManager m = SportDataManager.getInstance();
        UserInfo info = HealthyInfoHelper.getInstance().getHearInfor();
        info.setHeight("180");
        info.setHeightbs("70");
        info.setSex(1);
        PrefsUtils.setBoolean(context, Constants.UNIT_SYSTEM_KEY, true);
        m.setDis(context, 1000);
        assertEquals(743, m.getDis());
        info.setSex(2);
        m.setDis(context, 1000);
        assertEquals(747, m.getDis());
        // the other unit reads heightbs in inches
        PrefsUtils.setBoolean(context, Constants.UNIT_SYSTEM_KEY, false);
        info.setSex(1);
        m.setDis(context, 1000);
        assertEquals(734, m.getDis());
    }
}
