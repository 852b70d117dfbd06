/*
 * Runs BlueToothService's timed work on a Handler: one-off checks (4, 8, 9, 11), polls that
 * re-post themselves (12 and 13 every 6 s, 14 every 60 s, 17 every 1 s) and the one-second sport
 * ticker (15). The polls keep running until someone calls removeMessages or
 * removeCallbacksAndMessages; GaiaConnectionListener clears them all on connect and on disconnect.
 * Replies come back through the *Callback2 classes and ActivityDataCallback, which hold this
 * handler to reach the service. The stored user id is read once per message and guards the
 * step-detail request and the upload.
 */
package com.zaldevio.bluetoothserver;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldevio.bean.CommandMessage;
import com.zaldevio.bean.EnjoyUpMusicInfo;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.JsonDataParser;
import com.zaldevio.utils.LocationManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.MusicInfoCache;
import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.SportDataManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the service's delayed and periodic messages.
 */
class ServiceMessageHandler extends Handler {
    final BlueToothService service;

    ServiceMessageHandler(BlueToothService service) {
        this.service = service;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int userid = PrefsUtils.getInt(this.service, "userIDforEAR");
        switch (msg.what) {
            case 4:
                if (HeadsetState.isGaiaConnected()) {
                    String firmVersion = HeadsetState.getFirmwareVersion();
                    // The version check is a string comparison, so "01.09" sorts below "01.10" and
                    // sets type 2, but this happens only while the type is still unset (0).
                    if (HeadsetState.getEarType() == 0 && !TextUtils.isEmpty(firmVersion) && firmVersion.compareTo("01.10") < 0) {
                        HeadsetState.setEarType(2);
                        return;
                    }
                    return;
                }
                return;
            case 8:
                // msg.obj must be a JSON string; an unparsable value that yields null falls
                // through to the final return and does nothing.
                String timerDateJson = (String) msg.obj;
                LogUtils.e(timerDateJson);
                EnjoyUpMusicInfo enjoyMusicInfo = JsonDataParser.getInstance().getEnjoyUpMusicInfo(timerDateJson);
                int userIDforEAR = PrefsUtils.getInt(this.service, "userIDforEAR");
                if (enjoyMusicInfo != null && enjoyMusicInfo.getTimer() != 0L) {
                    PhoneMusicManager.getInstance().updataEnjoyListNet(this.service, enjoyMusicInfo);
                    EventBus.getDefault().post(new TransportCommand(13));
                    this.service.setUserId(userIDforEAR);
                    return;
                } else if (enjoyMusicInfo != null && enjoyMusicInfo.getTimer() == 0L) {
                    // A timer of 0 clears the enjoy list: a clean command is queued for the
                    // headset's user and the cached info is erased, then the same event as an
                    // update is posted.
                    MusicInfoCache.getInstanse().setContext(this.service).offer(new CommandMessage(MusicInfoCache.CMD_CLEAN_ENJOY_LIST, FiilManager.getInstance().getDeviceInfo().getUserid()));
                    MusicInfoCache.getInstanse().setEnjoyMusicInfo(userIDforEAR, null);
                    EventBus.getDefault().post(new TransportCommand(13));
                    this.service.setUserId(userIDforEAR);
                    return;
                } else {
                    return;
                }
            case 9:
                this.service.sendBroadToActivitry(29);
                return;
            case 11:
                if (HeadsetState.isGaiaConnected()) {
                    LogUtils.e("发送升级命令");
                    return;
                }
                return;
            case 12:
                LogUtils.e("请求06总步数");
                FiilManager.getInstance().getTotalStep(new TotalStepCallback2(this));
                // The poll re-posts itself before any reply arrives, so replies to consecutive
                // requests can overlap.
                sendEmptyMessageDelayed(12, 6000L);
                return;
            case 13:
                LogUtils.e("请求06详细步数+localUserid+" + userid + "getUserid" + FiilManager.getInstance().getDeviceInfo().getUserid());
                // Details are fetched only when a user id is stored and it matches the headset's;
                // a stored 0 always skips the request, but polling continues.
                if (userid != 0 && userid == FiilManager.getInstance().getDeviceInfo().getUserid()) {
                    LogUtils.e("请求06详细步数+进入里面");
                    FiilManager.getInstance().getTotalHourStep(new TotalHourStepCallback2(this));
                }
                sendEmptyMessageDelayed(13, 6000L);
                return;
            case 14:
                LogUtils.e("上传06服务器");
                if (userid != 0 && userid == FiilManager.getInstance().getDeviceInfo().getUserid()) {
                    SportDataManager.getInstance().uploadStep(this.service, "https://sapp-intl.service.example/core.fill", SportDataManager.getInstance().getUpdateData(this.service));
                }
                // The upload re-posts every 60 s whether or not the user check passed.
                sendEmptyMessageDelayed(14, 60000L);
                return;
            case 15:
                // Removing any queued 15 first keeps at most one tick pending, even if sportStart
                // posted it again.
                removeMessages(15);
                this.service.oneWayTime++;
                if (FiilManager.getInstance().getDeviceInfo().getEarType() == 6) {
                    // The ear type is checked twice on purpose; a sample is taken when the elapsed
                    // seconds are a multiple of heartSampleInterval, so with an interval of 5 it
                    // is taken at 5, 10 and 15 s.
                    if (this.service.oneWayTime % BlueToothService.heartSampleInterval == 0L && FiilManager.getInstance().getDeviceInfo().getEarType() == 6) {
                        LogUtils.e("请求06单步");
                        FiilManager.getInstance().getSportStep(new SportStepCallback2(this));
                    }
                } else if (FiilManager.getInstance().getDeviceInfo().getEarType() == 11) {
                    if (this.service.oneWayTime % BlueToothService.heartSampleInterval == 0L && FiilManager.getInstance().getDeviceInfo().getEarType() == 11) {
                        LogUtils.e("请求11单步");
                        FiilManager.getInstance().getSportStep(new OneWayStepCallback2(this));
                    }
                } else if (FiilManager.getInstance().getDeviceInfo().getEarType() == 7) {
                    // Type 7 takes no step samples; the elapsed seconds go to the location tracker
                    // instead.
                    LocationManager.getInstance().setTime(this.service.oneWayTime);
                }
                // setOneWayTime runs on every tick, for every ear type.
                this.service.setOneWayTime();
                sendEmptyMessageDelayed(15, 1000L);
                return;
            case 17:
                LogUtils.e("获取07数据");
                FiilManager.getInstance().getActivityData(new ActivityDataCallback(this));
                // Activity data is requested every second until the handler is cleared; replies
                // are handled by ActivityDataCallback.
                sendEmptyMessageDelayed(17, 1000L);
                return;
            default:
                return;
        }
    }
}
