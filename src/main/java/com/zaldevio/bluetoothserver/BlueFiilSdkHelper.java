/*
 * Sends batches of read and write requests to the earphone manager singleton, and gives each reply
 * its own listener object built with this helper. getGeneralInstructions sends the requests common
 * to all types. getSpecificInstructions sends a version request and then a per-type set, and on a
 * GAIA link it also posts CommandInfo events on the default EventBus. The static observer, set
 * through setObserveGaiaConnected, is how many of the listeners report back. applySportMode stores
 * a chosen sport mode in preferences and signals the service.
 */
package com.zaldevio.bluetoothserver;

import android.content.Context;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.HeartSportManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.SportDataManager;

import org.greenrobot.eventbus.EventBus;

public class BlueFiilSdkHelper {
    /**
     * Read by the listener classes of this package on each reply, and they skip notification while
     * it is null; setObserveGaiaConnected replaces it, so only the latest observer hears anything.
     */
    static DeviceObserver observer;
    private static BlueFiilSdkHelper  getInstance;
    /**
     * Creates the helper on the first call and returns that same instance afterward.
     */
    public static BlueFiilSdkHelper getBlueFiilSdkHelp(){
        if (getInstance==null){
            getInstance = new BlueFiilSdkHelper();
        }
        return getInstance;
    }


    /**
     * Each request gets its own listener, except the voice prompt support query, which is sent
     * with a null listener, so its reply is not handled here; context is not used in this method.
     */
    public void getGeneralInstructions(final Context context){
        //檢測電量
        FiilManager.getInstance().getElectricity(new ElectricityCallback(this));
        //检测3d音场
        FiilManager.getInstance().get3D(new Val3DListener(this));
        //获取eq数据
        FiilManager.getInstance().getEq(new EqCallback(this));
        //获取语言
        FiilManager.getInstance().getLanguage(new LanguageCallback(this));
        //获取随机地址,仅回调
        FiilManager.getInstance().getAddress(new RetAddrCallback(this));
        //获取关机时间
        FiilManager.getInstance().getShutDownTime(new ShutdownTimeCallback(this));
        //判断是否支持语音信息
        FiilManager.getInstance().getSupportVoicePrompts(null);
        //判断是否支持高清语音
        FiilManager.getInstance().getWBS(new HdVoiceCallback(this));
        //获取充电状态
        FiilManager.getInstance().getBatteryChange(new BatteryChargeCallback(this));
    }

    /**
     * The version request goes out first for every type and is the only one whose listener also
     * receives type. Types 1, 3, 4 and 10, and any unlisted value, get nothing more from the
     * switch, only the GAIA block below.
     */
    public void getSpecificInstructions(final Context context,int type){
        LogUtils.e("当前耳机"+type);
        FiilManager.getInstance().getVersion(new VersionListener(this,type,context));
        switch (type){
            case 1:
            case 3:
                break;
            // Type 2 reads LED brightness, ANC and volume, each with its own listener.
            case 2:
                FiilManager.getInstance().getLedTemp(new LedsBrightCallback(this));
                FiilManager.getInstance().getAnc(new AncListener(this));
                //检测原音模式
                FiilManager.getInstance().getVolume(new VoiceHintListener(this));
                break;
            case 4:
            case 10:
                break;
            // Type 5 reads the same seven values as type 250 (user id, LED brightness, ANC, wear,
            // search, volume, APTX), but through a separate set of listener classes.
            case 5:
                FiilManager.getInstance().getUserId(new UserIdCallback4(this,context));
                FiilManager.getInstance().getLedTemp(new  LedsBrightRetryCallback(this));
                FiilManager.getInstance().getAnc(new  MafCallback2(this));
                FiilManager.getInstance().getWear(new  WearCallback2(this));
                FiilManager.getInstance().getSearch(new  SearchCallback2(this));
                FiilManager.getInstance().getVolume(new  VoiceHintRetryCallback(this));
                FiilManager.getInstance().getAPTX(new AptxRetryCallback(this));
                break;
            // Type 6 mixes writes with reads: step length and activity goal are pushed from
            // SportDataManager with null listeners, so only the reads report back.
            case 6:
                //获取用户id
                FiilManager.getInstance().getUserId(new UserIdCallback(this,context));
                //設置步距
                FiilManager.getInstance().setStepLength(SportDataManager.getInstance().getStepLength(),null);
                //获取aptx状态
                FiilManager.getInstance().getAPTX(new AptxStateCallback(this));
                //設置活動目標
                FiilManager.getInstance().setActivityGoal(SportDataManager.getInstance().getActivityGoal(), null);
                //获取步数
                FiilManager.getInstance().getTotalHourStep(new TotalHourStepCallback(this,context));
                // Total steps uses a different listener from hourly steps; both receive context,
                // which the step listeners cast to BlueToothService.
                FiilManager.getInstance().getTotalStep(new TotalStepCallback(this,context));
                //获取柱状图
                FiilManager.getInstance().getSportStep(new SportStepCallback(this,context));
                //检测灯模式
                FiilManager.getInstance().getLedMode(new LedModeCallback(this));
                //获取灯颜色
                FiilManager.getInstance().getLedColor(new LedColorCallback(this,context));
                //获取SDS
                FiilManager.getInstance().getSDS(new SdsCallback( this, context));
                break;
            // Type 7 reads APTX, user id, SDS, LED mode, LED colour and activity mode, then writes
            // the stored profile values, then reads the log switch.
            case 7:
                FiilManager.getInstance().getAPTX(new AptxFlagCallback(this));
                //获取用户id
                FiilManager.getInstance().getUserId(new UserIdCallback2(this,context));
                //获取SDS
                FiilManager.getInstance().getSDS(new SdsUploadCallback(this,context));
                //检测灯模式
                FiilManager.getInstance().getLedMode(new DeviceEventCallback(this));
                //获取灯颜色
                FiilManager.getInstance().getLedColor(new SportLedUploadCallback(this,context));
                //检测运动模式
                FiilManager.getInstance().getActivityMode(new ServiceResultCallback( this, context));
                //添加用户信息
                FiilManager.getInstance().setAge(SportDataManager.getInstance().getAge());
                FiilManager.getInstance().setSex(SportDataManager.getInstance().getSex());
                // The activity mode is read from SportDataManager through the Context, and it is
                // the only profile write here that takes a listener argument, passed as null.
                FiilManager.getInstance().setActivityMode(SportDataManager.getInstance().getActivityMode(context), null);
                FiilManager.getInstance().setWeight(SportDataManager.getInstance().getWeight());
                FiilManager.getInstance().setHeight(SportDataManager.getInstance().getHeight());
                //检测日志开关
                FiilManager.getInstance().getNecklace(new LogSwitchCallback(this,context));
                break;
            // Type 8 and type 247 request the same five values (ANC, wear, LED brightness, volume,
            // APTX) with distinct listener classes.
            case 8:
                FiilManager.getInstance().getAnc(new MafResultListener(this));
                FiilManager.getInstance().getWear(new WearResultListener(this));
                FiilManager.getInstance().getLedTemp(new LedsBrightListener(this));
                //檢測原音模式
                FiilManager.getInstance().getVolume(new VoiceHintAltListener(this));
                FiilManager.getInstance().getAPTX(new AptxListener(this));
                break;
            // Type 9 reads only LED brightness, volume and APTX.
            case 9:
                FiilManager.getInstance().getLedTemp(new EmptyBooleanCallback(this));
                //檢測原音模式
                FiilManager.getInstance().getVolume(new VoiceHintCallback2(this));
                FiilManager.getInstance().getAPTX(new AptxCallback2(this));
                break;
            // Type 11 repeats the first part of type 6: the same user id, step-length, APTX,
            // activity-goal and three step requests, through separate listeners and without the
            // LED and SDS reads.
            case 11:
                //获取用户id
                FiilManager.getInstance().getUserId(new UserIdSuccessCallback(this,context));
                //設置步距
                FiilManager.getInstance().setStepLength(SportDataManager.getInstance().getStepLength(),null);
                //获取aptx状态
                FiilManager.getInstance().getAPTX(new AptxEventCallback(this));
                //設置活動目標
                FiilManager.getInstance().setActivityGoal(SportDataManager.getInstance().getActivityGoal(), null);
                //获取步数
                FiilManager.getInstance().getTotalHourStep(new TotalDetailCallback(this,context));
                FiilManager.getInstance().getTotalStep(new SportTotalStepCallback(this,context));
                //获取柱状图
                FiilManager.getInstance().getSportStep(new OneWayStepCallback(this,context));
                break;
            case 247:
                FiilManager.getInstance().getAnc(new MafUpdateListener(this));
                FiilManager.getInstance().getWear(new WearUpdateListener(this));
                FiilManager.getInstance().getLedTemp(new LedsBrightCallback2(this));
                //檢測原音模式
                FiilManager.getInstance().getVolume(new VoiceHintCallback3(this));
                FiilManager.getInstance().getAPTX(new AptxCallback3(this));
                break;
            // Type 250 reads the same seven values as type 5.
            case 250:
                //获取用户id
                FiilManager.getInstance().getUserId(new UserIdRetryCallback(this,context));
                FiilManager.getInstance().getLedTemp(new LedsBrightStateCallback(this));
                FiilManager.getInstance().getAnc(new MafCallback(this));
                FiilManager.getInstance().getWear(new WearCallback(this));
                FiilManager.getInstance().getSearch(new SearchCallback(this));
                FiilManager.getInstance().getVolume(new VoiceHintCallback(this));
                FiilManager.getInstance().getAPTX(new AptxCallback(this));
                break;
            default:
                break;
        }
        // Runs after the switch for every type, but only over a GAIA link: the SeQ code is
        // requested, CommandInfo(5) is posted, and then one CommandInfo(444, n) is posted.
        if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
            FiilManager.getInstance().getSeQcode(new SeqCodeListener(this));
            EventBus.getDefault().post(new CommandInfo(5));
            // n is 5 when this first child check passes, otherwise 8 when the second passes,
            // otherwise the caller's type; e.g. type 250 with neither check true posts
            // CommandInfo(444, 250). If both checks are true, n is 5.
            if (FiilManager.getInstance().isConnectFiilDivaProChild_2()) {
                EventBus.getDefault().post(new CommandInfo(444, 5));
            } else {
                if (FiilManager.getInstance().isConnectFiilDivaChild_2()) {
                    EventBus.getDefault().post(new CommandInfo(444, 8));
                } else {
                    EventBus.getDefault().post(new CommandInfo(444, type));
                }
            }
        }
    }

    /**
     * Replaces the shared observer for all listeners at once; passing null stops the
     * observer-based listeners from notifying anyone.
     */
    public static void setObserveGaiaConnected(DeviceObserver observer) {
        BlueFiilSdkHelper.observer = observer;
    }

    /**
     * context must be a BlueToothService, since it is cast for the log entry and for the closing
     * broadcast; any other Context throws ClassCastException. sportModel 0 to 4 maps to walk, run,
     * cycling, equipment and yoga, with menu positions 0 to 4.
     */
    final void applySportMode(Context context, int sportModel) {
        // The run settings are defaults kept for an unknown mode: sportModel 9 becomes 1, stores
        // position 1 and "sportheartrun", and leaves sportName null for the log.
        int sportPostion = 1;
        String sportModelName = "sportheartrun";
        String sportName = null;
        switch (sportModel) {
            case 0:
                sportModelName = "sportheartwalk";
                sportPostion = 0;
                sportName = "步行";
                break;
            case 1:
                sportModelName = "sportheartrun";
                sportPostion = 1;
                sportName = "跑步";
                break;
            case 2:
                sportModelName = "sportheartbicycle";
                sportPostion = 2;
                sportName = "骑行";
                break;
            case 3:
                sportModelName = "sporthearthickey";
                sportPostion = 3;
                sportName = "器械";
                break;
            case 4:
                sportModelName = "SPORTheartwoja";
                sportPostion = 4;
                sportName = "瑜伽";
                break;
            default:
                //未知模式按跑步处理
                sportModel = 1;
                break;
        }

        // Only when the device reports sport: the chosen name is logged as event 22410, three
        // HeartSportManager flags and the sportheartdoor preference are set, and DeviceState is
        // marked as sporting only for ear type 7.
        if (FiilManager.getInstance().getDeviceInfo().isSport()){
            ((BlueToothService)context).saveLog("22410", sportName);
            HeartSportManager.getInstance().setStartOneWay(true);
            HeartSportManager.getInstance().setComeOneWay(true);
            HeartSportManager.getInstance().setComeBroadcast(true);
            PrefsUtils.setBoolean(context, "sportheartdoor", true);
            if (FiilManager.getInstance().getDeviceInfo().getEarType() == 7){//运动开始
                DeviceState.setIsSport(true);
            }
        }

        // Every path through the switch leaves sportModel between 0 and 4, so both preferences are
        // written on each call, and broadcast 43 then follows in all cases.
        if (sportModel != -1) {
            PrefsUtils.setInt(context, "SPORT_MODEL_MENU", sportPostion);
            PrefsUtils.setString(context, "sportmode", sportModelName);
        }
        ((BlueToothService)context).sendBroadToActivitry(43);
    }

}
