/*
 * Starts a pull-to-refresh on the sport detail screen and ignores pulls while one is running. It
 * resets the handler's pending messages, arms a 5 s timeout and posts two commands on the event
 * bus. It usually sends a POST whose reply reaches the handler as message 130.
 */
package com.zaldevio.global;

import cn.seldato.skin.manager.view.MyListView;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.HttpRequestManager;
import com.zaldevio.utils.Md5Util;
import com.zaldevio.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

class SportRefreshListener implements MyListView.OnRefushListener {
    final SportDetailActivity activity;

    SportRefreshListener(SportDetailActivity sportDetailActivity) {
        this.activity = sportDetailActivity;
    }

    @Override
    public void dis(int distance) {
    }

    @Override
    public void onRefush() {
        boolean sendRequest = true;
        // refreshing is cleared only by message 19, so a second pull before then does nothing.
        if (!this.activity.refreshing) {
            this.activity.refreshing = true;
            this.activity.handler.removeMessages(19);
            this.activity.handler.removeMessages(20);
            this.activity.handler.removeMessages(18);
            // Old 18, 19 and 20 messages are dropped first so a previous cycle cannot end this one
            // early; the new 18 fires after 5000 ms unless a reply removes it.
            this.activity.handler.sendEmptyMessageDelayed(18, 5000);
            EventBus.getDefault().post(new TransportCommand(33));
            EventBus.getDefault().post(new TransportCommand(35));
            int userId = PrefsUtils.getInt(this.activity.getApplicationContext(), "userIDforEAR");
            // The request is skipped only when the user id is 0 and the headset is connected; the
            // timeout then ends the refresh after 5000 ms plus 500 ms.
            if (userId == 0 && FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                sendRequest = false;
            }
            if (sendRequest) {
                // The timestamp is the current date parsed back into milliseconds.
                long time = cn.seldato.skin.manager.util.DateUtils.getFormatDateTimeToTime(cn.seldato.skin.manager.util.DateUtils.getCurrDate()).getTime();
                HashMap hashMap = new HashMap();
                hashMap.put("oper", "2");
                hashMap.put("uid", String.valueOf(userId));
                hashMap.put("mac", Md5Util.getMD5Str(FiilManager.getInstance().getDeviceInfo().getBlueAddress()));
                hashMap.put("timestemp", String.valueOf(time));
                HttpRequestManager.getInstance().requestByPost("https://api.example/core.fill", hashMap, this.activity.handler, 130);
            }
        }
    }
}
