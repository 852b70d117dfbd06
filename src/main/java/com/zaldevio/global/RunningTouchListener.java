/*
 * Starts the countdown when the view is pressed and the device reports ear type 6 or 11. Otherwise
 * it shows a snackbar with the please_conn_heatset text.
 */
package com.zaldevio.global;

import android.view.MotionEvent;
import android.view.View;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class RunningTouchListener implements View.OnTouchListener {
    final RunningActivity activity;

    RunningTouchListener(RunningActivity runningActivity) {
        this.activity = runningActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN acts, so one press starts one countdown; move and up events do nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (FiilManager.getInstance().getDeviceInfo().getEarType() == 6 || FiilManager.getInstance().getDeviceInfo().getEarType() == 11) {
                this.activity.startCountdown();
                // The countdown start is followed by command 36 on the event bus and a log entry
                // with code 22050.
                EventBus.getDefault().post(new TransportCommand(36));
                this.activity.saveLog("22050", null);
                return true;
            }
            ToastUtils.getInstanse(this.activity).showSnack(v, this.activity.getString(R.string.please_conn_heatset));
        }
        // Every event is consumed, whatever the action or the device state.
        return true;
    }
}
