/*
 * Handles two message codes for the sport fragment by posting device transport commands on the
 * default EventBus. Code 0 posts command 51 only for a non-sport, Gaia-connected device while the
 * fragment is visible and resumed. Code 1 posts command 52 for a Gaia-connected device in trial.
 * Any other code does nothing.
 */
package com.zaldevio.main.heat_info_fragment;

import android.os.Handler;
import android.os.Message;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.sdk.manager.FiilManager;

import org.greenrobot.eventbus.EventBus;

class StateHandler extends Handler{
    final SportCaratProFragment outer;

    StateHandler(SportCaratProFragment fragment) {
        this.outer=fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                if (!FiilManager.getInstance().getDeviceInfo().isSport()) {
                    if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                        if (!outer.isHidden() && outer.isResumed()) {
                            EventBus.getDefault().post(new TransportCommand(51));
                        }
                    }
                }
                break;
            case 1:
                if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()
                        && FiilManager.getInstance().getDeviceInfo().isTrial()) {
                    EventBus.getDefault().post(new TransportCommand(52));
                }
                break;
        }
    }
}
