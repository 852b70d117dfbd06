/*
 * Reacts when the running ring reaches its end. It posts TransportCommand(37) on the default
 * EventBus, the same command SportStartTouchListener sends when pausing. It then ends the
 * activity's one-way session, logs for ear type 7 and sets the finish flag in AppStateAccessor.
 */
package com.zaldevio.global;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.view.RunningCircleRing;

import org.greenrobot.eventbus.EventBus;

class RingFinishListener implements RunningCircleRing.FinishListener {

    final HeatRateSportActivity activity;

    RingFinishListener(HeatRateSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isFinish(boolean bFinish) {
    }

    @Override
    public void onFinish() {
        EventBus.getDefault().post(new TransportCommand(37));
        activity.oneWayFinish();
        DeviceInfo dev = FiilManager.getInstance().getDeviceInfo();
        if (dev.getEarType() == 7) {
            activity.saveLog("22411", "界面结束");
        }
        AppStateAccessor.getInstance().setIsFinshModth(activity, true);
        LogUtils.i("数值++是否一直调用关闭");
    }
}
