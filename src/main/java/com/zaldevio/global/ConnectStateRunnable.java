/*
 * Applies a change in the device's sport state to HeatRateSportActivity, which it reaches through
 * a OneWayCallback holder, using the current FiilManager device info.
 */
package com.zaldevio.global;

import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;

class ConnectStateRunnable implements Runnable {

    final HeatRateSportActivity.OneWayCallback holder;
    final boolean connected;

    ConnectStateRunnable(HeatRateSportActivity.OneWayCallback holder, boolean connected) {
        this.holder = holder;
        this.connected = connected;
    }

    @Override
    public void run() {
        DeviceInfo dev = FiilManager.getInstance().getDeviceInfo();
        // Only a Gaia-connected device with ear type 7 updates the sport state. Other ear types
        // are ignored, and a disconnected device only stops the running state.
        if (dev.isGaiaConnect()) {
            if (dev.getEarType() != 7) { // 心率耳机
                return;
            }
            holder.activity.isDeviceSportMode = connected;
            holder.activity.sportCircle.setCurrentPercent(0);
            if (!connected) { // 设备不在运动状态
                // finish() only schedules teardown, so setSportRunning below still runs, here with
                // false.
                holder.activity.finish();
            }
            holder.activity.setSportRunning(connected);
        } else {
            // 设备断开连接,关闭运动状态
            holder.activity.setSportRunning(false);
        }
    }
}
