/*
 * Turns headset events into work on BlueToothService: it starts or stops periodic polling on the
 * service's handler, updates DeviceState flags, logs analytics and notifies the GAIA observer.
 * Behaviour branches on the ear type that FiilManager reports: types 6 and 11 rely on handler
 * polling, and type 7 uses the CaratPro data and location path. earType must arrive first, because
 * it schedules messages 12, 13 and 14, which ServiceMessageHandler then re-posts on its own until
 * the handler is cleared. sportStart starts the one-second ticker on message 15, and sportEnd
 * removes it and resets the elapsed time.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.callback.StepCountCallback;
import com.zaldevio.sdk.commandinterface.CommandEventListener;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.HeartSportManager;
import com.zaldevio.utils.LocationManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.SportDataManager;
import com.zaldevio.widget.WidgetEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 接收耳机发送的事件
 */
class CommandEventHandler implements CommandEventListener {
    final BlueToothService service;

    CommandEventHandler(BlueToothService service) {
        this.service = service;
    }

    @Override 
    public void earType(int earType) {
        // The type is stored before instructions are requested, so anything reading DeviceState
        // during the request sees the new type.
        DeviceState.setEarType(earType);
        LogUtils.i("typeEar ____ earType ___ " + earType);
        BlueFiilSdkHelper.getBlueFiilSdkHelp().getSpecificInstructions(this.service, earType);
        if (earType == 6) {
            // Types 6 and 11 start the same three polls: upload after 2 s, then every 60 s, and
            // hour steps and total steps after 6 s, then every 6 s.
            this.service.handler.sendEmptyMessageDelayed(13, 6000L);
            this.service.handler.sendEmptyMessageDelayed(12, 6000L);
            this.service.handler.sendEmptyMessageDelayed(14, 2000L);
        } else if (earType == 11) {
            this.service.handler.sendEmptyMessageDelayed(13, 6000L);
            this.service.handler.sendEmptyMessageDelayed(12, 6000L);
            this.service.handler.sendEmptyMessageDelayed(14, 2000L);
        }
    }

    @Override 
    public void checkSuccess() {
    }

    @Override 
    public void sportStart() {
        if (FiilManager.getInstance().getDeviceInfo().getEarType() == 6) {
            // Message 15 is the elapsed-time ticker, and it re-posts itself each second.
            this.service.handler.sendEmptyMessageDelayed(15, 1000L);
        } else if (FiilManager.getInstance().getDeviceInfo().getEarType() == 11) {
            this.service.handler.sendEmptyMessageDelayed(15, 1000L);
        } else if (FiilManager.getInstance().getDeviceInfo().getEarType() == 7) {
            DeviceState.setIsSport(true);
            this.service.dealWithCaratProSportLocation();
            // Type 7 has no ticker here: it sets the sport flag, starts location and CaratPro
            // data, and tells each registered sport listener to count down.
            this.service.getCaratProData(true);
            HeartSportManager.getInstance().setComeBroadcast(false);
            if (SportDataManager.getInstance().getSportListener() != null) {
                for (int i = 0; i < SportDataManager.getInstance().getSportListener().size(); i++) {
                    SportDataManager.getInstance().getSportListener().get(i).countDown();
                }
            }
            this.service.playVoiceStop();
        }
        // The observer is told about the start for every ear type, not only the three handled
        // above.
        if (this.service.gaiaObserver != null) {
            this.service.gaiaObserver.observeOneWay(true);
        }
    }

    @Override 
    public void sportEnd() {
        if (FiilManager.getInstance().getDeviceInfo().getEarType() == 6) {
            Map<String, String> map = new HashMap<>();
            map.put("isLog", "1");
            // Elapsed seconds become whole minutes by integer division, so 125 s is logged as 2.
            int oneWayTimeMinute = (int) (this.service.oneWayTime / 60L);
            MobclickAgent.onEventValue(this.service, "22055", map, oneWayTimeMinute);
            this.service.saveLog("22055", "" + oneWayTimeMinute);
            MobclickAgent.onEventValue(this.service, "22056", map, SportDataManager.getStepRealtime());
            this.service.saveLog("22056", "" + SportDataManager.getStepRealtime());
        }
        // The elapsed time is reset for every ear type, and only after the minute value above has
        // been read from it.
        this.service.oneWayTime = 0L;
        if (FiilManager.getInstance().getDeviceInfo().getEarType() == 7) {
            HeartSportManager.getInstance().setStartOneWay(false);
            HeartSportManager.getInstance().setComeOneWay(false);
            LocationManager.getInstance().stopLocation();
            this.service.getCaratProData(false);
            DeviceState.setIsSport(false);
        }
        // Removing message 15 stops the ticker started in sportStart; without this, oneWayTime
        // would keep counting from zero.
        this.service.handler.removeMessages(15);
        if (this.service.gaiaObserver != null) {
            this.service.gaiaObserver.observeOneWay(false);
        }
        // The stored finish flag is used up here: when it is set, it is cleared and no end log is
        // written; when it is not set, a type 7 headset logs the end.
        if (!AppStateAccessor.getInstance().getIsFinshModth(this.service)) {
            if (FiilManager.getInstance().getDeviceInfo().getEarType() == 7) {
                this.service.saveLog("22411", "耳机结束");
            }
        } else {
            AppStateAccessor.getInstance().setIsFinshModth(this.service, false);
        }
    }

    @Override 
    public void voiceBroadcast() {
        if (FiilManager.getInstance().getDeviceInfo().getEarType() == 6) {
            // Types 6 and 11 send the current distance array to the headset to announce; any other
            // type only sets a flag on HeartSportManager.
            FiilManager.getInstance().voideBroadCast(SportDataManager.getInstance().getDisArray());
        } else if (FiilManager.getInstance().getDeviceInfo().getEarType() == 11) {
            FiilManager.getInstance().voideBroadCast(SportDataManager.getInstance().getDisArray());
        } else {
            HeartSportManager.getInstance().setPlayOnTime(true);
        }
    }

    @Override 
    public void hintWear() {
        this.service.playHeartSetNoWear();
    }

    @Override 
    public void mfbPause() {
    }

    @Override 
    public void mfbRestart() {
    }

    @Override 
    public void reset() {
    }

    @Override 
    public void stUpdateSuccess() {
    }

    @Override 
    public void batteryConnect(boolean isConnected) {
    }

    @Override 
    public void voideAssistant() {
        if (this.service.gaiaObserver != null) {
            this.service.gaiaObserver.observerVoideAssistant();
        }
    }

    @Override 
    public void ANC(int state) {
        // The ANC mode's name is posted before activities are notified with code 3.
        this.service.postSoundModeHint(state);
        this.service.sendBroadToActivitry(3);
    }

    @Override 
    public void MAF(int state) {
        // The MAF state is not passed on; activities get only code 19.
        this.service.sendBroadToActivitry(19);
    }

    @Override 
    public void ledTemp(boolean ledTemp) {
        if (this.service.gaiaObserver != null) {
            this.service.gaiaObserver.observeLedsBright();
        }
    }

    @Override 
    public void batteryChange(boolean isCharging) {
        // Charging changes refresh the widget through the event bus and also notify activities
        // with code 11.
        EventBus.getDefault().post(new WidgetEvent(1));
        this.service.sendBroadToActivitry(11);
    }

    @Override 
    public void checkError() {
    }

    @Override 
    public void sportMode(int sportMode) {
        // The sport mode value is dropped; subscribers get only CommandInfo 37.
        EventBus.getDefault().post(new CommandInfo(37));
    }
}
