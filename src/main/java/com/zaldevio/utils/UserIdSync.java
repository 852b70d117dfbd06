/*
 * Static helpers, called with MainActivity, that compare the user id stored in preferences under
 * userIDforEAR with the id reported by the connected device. They record log codes through saveLog
 * and issue heart-data requests. When both ids are set and differ, useridAndEnjoy and
 * useridAndSports open a confirmation dialog handled by the matching KeepClickListener. When only
 * the device lacks an id and DeviceState.connectFlag is true, the stored id is posted as
 * TransportCommand 23 on EventBus. Heart requests send the uid and type 1, and the callback and
 * AsyncTask classes in this package parse the responses.
 */
package com.zaldevio.utils;

import com.zaldevio.bean.RecordData;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.callback.RequestCallback;
import com.zaldevio.dialog.DialogManager;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.sdk.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserIdSync {
    public static void addSearchLanguage(MainActivity activity){
        // A stored -1 is treated as 0, so 0 and -1 both log 21098 and every other value logs
        // 21099.
        int languageType = PrefsUtils.getIntforSearch(activity, "searchlanguage") == -1 ? 0 : PrefsUtils.getIntforSearch(activity, "searchlanguage");

        if(languageType == 0){
            activity.saveLog("21098", null);
        }else {
            activity.saveLog("21099",null);
        }
    }


    /**
     * Only saveype 0 is logged, and any other value does nothing.
     */
    public static void addsaveClass(MainActivity activity,int saveype,String classification) {
        if(saveype == 0){
            activity.saveLog("21114",classification);
        }
    }
    /**
     * 解决多个设备之间的用户id一致性问题
     */
    public static void useridAndEnjoy(MainActivity activity) {
        int useridOld = PrefsUtils.getInt(activity, "userIDforEAR");
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        // There are three outcomes: one id missing, both set and differing, or both set and equal.
        // When one id is missing, command 23 is posted only if the device id is 0, the stored id
        // is not, and the device is connected. For example, stored 1234 with device 0 while
        // connected posts command 23 with 1234.
        if (useridOld == 0 || deviceInfo.getUserid() == 0){// 本地无userid或设备无userid
            if(deviceInfo.getUserid() == 0 && useridOld != 0 && DeviceState.connectFlag){
                LogUtil.e("23   0");
                activity.saveLog("21053", "" + deviceInfo.getEarType());
                EventBus.getDefault().post(new TransportCommand(23,useridOld));
            }
        }else{ //两者都不为空
            if(useridOld != deviceInfo.getUserid()){ //但两则不相等
                activity.saveLog("21055", "" + deviceInfo.getEarType());
                //弹出框判断
                DialogManager.getDialogManager().setOrderShow(2,1);
                // Ear type 5 picks the enjoy title and the replace text, and any other type picks
                // the sport strings. The title uses deviceInfo, while the button text reads the
                // ear type from the manager again.
                DialogHelper.getInstance().enjoyKeep(activity, deviceInfo.getEarType() == 5 ? activity.getString(R.string.uptate_enjoy_profit):activity.getString(R.string.uptate_sport_profit)
                        , FiilManager.getInstance().getDeviceInfo().getEarType() == 5  ? activity.getString(R.string.replace): activity.getString(R.string.replace_sport)
                        , activity.getString(R.string.keep)
                        , new EnjoyKeepClickListener(activity,deviceInfo,useridOld));
            }else {
                activity.saveLog("21054","" + deviceInfo.getEarType());
            }
        }
        // This request runs in every outcome, including when the stored id is 0, which is then
        // passed on as the user id.
        SportDataManager.getInstance().getHeartTotalData(activity, "https://service.example/core.fill", useridOld);
    }

    /**
     * 解决多个设备之间的用户id一致性问题
     */
    public static void useridAndSports(MainActivity activity) {
        int useridOld = PrefsUtils.getInt(activity, "userIDforEAR");
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        // This uses the same branches as useridAndEnjoy, but here a mismatch logs 21054 and a
        // match logs 21055. A device without an id also receives command 32 after command 23, and
        // no heart total request follows.
        if (useridOld != 0 && deviceInfo.getUserid() != 0){//都不为空
            if(useridOld != deviceInfo.getUserid()){ //但两则不相等
                activity.saveLog("21054", "" + deviceInfo.getEarType());
                //弹出框判断
                DialogManager.getDialogManager().setOrderShow(2,1);
                DialogHelper.getInstance().enjoyKeep(activity, activity.getString(R.string.uptate_sport_profit)
                        , activity.getString(R.string.replace_sport), activity.getString(R.string.keep), new SportKeepClickListener(activity,deviceInfo,useridOld));
            }else {
                activity.saveLog("21055", "" + deviceInfo.getEarType());
            }
        }else {
            if (deviceInfo.getUserid() == 0 && useridOld != 0 && DeviceState.connectFlag) {
                activity.saveLog("21053", "" + deviceInfo.getEarType());
                EventBus.getDefault().post(new TransportCommand(23, useridOld));
                EventBus.getDefault().post(new TransportCommand(32));
            }
        }
    }

    /**
     * 请求静息心率记录，按返回码决定能否弹框
     */
    public static void getRestingHeartRecord(MainActivity context) {
        int userID = PrefsUtils.getInt(context, "userIDforEAR");
        // Nothing is sent when no user id is stored. Request code 135 is the same one
        // requestHeartNetData uses.
        if (userID != 0) {
            Map<String, String> map = new HashMap<>();
            map.put("uid", String.valueOf(userID));
            map.put("type", String.valueOf(1));
            HttpRequestManager.getInstance().requestByPost("https://service.example/core.fill", map, 135, new HeartRecordCallback());
        }
    }

    /**
     * Logs the device's Bluetooth address only when type equals the connected ear type. Types 2
     * and 5 to 9 each have their own code, and any other type or a mismatch logs nothing.
     */
    public static void addSaveConned(MainActivity activity,int type) {
        DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
        int earType = deviceInfo.getEarType();
        switch (type){
            case 2:
                if(earType == 2){
                    activity.saveLog("20305", deviceInfo.getBlueAddress());
                }
                break;
            case 5:
                if(earType == 5){
                    activity.saveLog("21007", deviceInfo.getBlueAddress());
                }
                break;
            case 6:
                if(earType == 6){
                    activity.saveLog("22005", deviceInfo.getBlueAddress());
                }
                break;
            case 7:
                if(earType == 7){
                    activity.saveLog("22304", deviceInfo.getBlueAddress());
                }
                break;
            case 8:
                if(earType == 8){
                    activity.saveLog("20907", deviceInfo.getBlueAddress());
                }
                break;
            case 9:
                if(earType == 9){
                    activity.saveLog("22205", deviceInfo.getBlueAddress());
                }
                break;
        }
    }

    public static void SetupNewUpFile(boolean b) {
        // Maps the current ear type to DeviceState's per-model flag. Type 247 shares the type 8
        // flag, type 250 shares the type 5 flag, and unlisted types set nothing.
        switch (FiilManager.getInstance().getDeviceInfo().getEarType()){
            case 2:
                DeviceState.setF002NewUpFile(b);
                break;
            case 5:
                DeviceState.setF005NewUpFile(b);
                break;
            case 6:
                DeviceState.setF006NewUpFile(b);
                break;
            case 7:
                DeviceState.setF007NewUpFile(b);
                break;
            case 8:
                DeviceState.setF008NewUpFile(b);
                break;
            case 9:
                DeviceState.setF009NewUpFile(b);
                break;
            case 11:
                DeviceState.setF011NewUpFile(b);
                break;
            case 247:
                DeviceState.setF008NewUpFile(b);
                break;
            case 250:
                DeviceState.setF005NewUpFile(b);
                break;
        }
    }

    public static void requestHeartNetData(MainActivity activity) {
        // The method returns without a request when the device is offline or when the stored id is
        // 0 or negative.
        if (!NetworkUtils.isConnected(activity)) {
            return;
        }
        if (PrefsUtils.getInt(activity, "userIDforEAR") <= 0) {
            return;
        }

        // A fresh list is made for each request. If a response arrives but yields no records,
        // ParseHeartDataTask calls dialogCanShow(3).
        final List<RecordData> records = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(PrefsUtils.getInt(activity, "userIDforEAR")));
        map.put("type", String.valueOf(1));
        HttpRequestManager.getInstance().requestByPost("https://service.example/core.fill", map, 135, new HeartDataCallback(records));
    }

}
