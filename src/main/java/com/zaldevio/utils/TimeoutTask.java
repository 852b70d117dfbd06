/*
 * Runs when a PhoneMusicManager timeout expires: it cancels the manager's current timer task, then
 * posts TransportMusicBean(6, null) on the default EventBus.
 */
package com.zaldevio.utils;

import com.zaldevio.bean.TransportMusicBean;

import org.greenrobot.eventbus.EventBus;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
    final PhoneMusicManager manager;

    TimeoutTask(PhoneMusicManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.timerTask.cancel();
        EventBus.getDefault().post(new TransportMusicBean(6, null));
    }
}
