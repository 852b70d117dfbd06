package com.zaldevio.global;

import android.os.Handler;
import android.os.Message;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;

import org.greenrobot.eventbus.EventBus;

class HeartHandler extends Handler {

    final HeartFragmentActivity activity;

    HeartHandler(HeartFragmentActivity parent){
        this.activity = parent;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // Message 0 posts command 51 only while the headset is connected and not in sport
            // mode.
            case 0:
                DeviceInfo info = FiilManager.getInstance().getDeviceInfo();
                if(!info.isSport()) {
                    if (info.isGaiaConnect()) {
                        EventBus.getDefault().post(new TransportCommand(51));
                    }
                }
                break;
            // Message 1 uploads the trial data; other message codes are ignored.
            case 1:
                activity.uploadTrialData();
                break;
        }
    }
}
