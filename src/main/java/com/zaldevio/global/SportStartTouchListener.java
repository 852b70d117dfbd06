/*
 * Handles touches on the start/pause control. On a finger-down it checks the headset. It then
 * either starts a sport session and uploads the mode, or stops the running state and broadcasts
 * TransportCommand(37).
 */
package com.zaldevio.global;

import android.view.MotionEvent;
import android.view.View;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class SportStartTouchListener implements View.OnTouchListener {

    final HeatRateSportActivity activity;

    SportStartTouchListener(HeatRateSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            // Every event is consumed, not only finger-down, so the view does not get its own
            // click handling from these touches.
            return true;
        }
        // Location permission is requested on every press, before the headset checks and even when
        // they then fail.
        activity.requestLocationPermissions();
        DeviceInfo dev = FiilManager.getInstance().getDeviceInfo();
        if (!dev.isGaiaConnect()) {
            ToastUtils.getInstanse(activity).showSnack(v, activity.getString(R.string.please_conn_heatset));
            return true;
        }
        // A missing Gaia connection and an ear type other than 7 show the same snackbar.
        if (dev.getEarType() != 7) {
            // 不是心率耳机
            ToastUtils.getInstanse(activity).showSnack(v, activity.getString(R.string.please_conn_heatset));
            return true;
        }
        // The device's sport flag chooses between starting and pausing.
        if (!dev.isSport()) {
            activity.startSport(v);
            // 上传运动模式头耳机 数据
            activity.uploadDataMode();
        } else {
            // 暂停
            activity.setSportRunning(false);
            // 广播指令
            EventBus.getDefault().post(new TransportCommand(37));
        }
        return true;
    }
}
