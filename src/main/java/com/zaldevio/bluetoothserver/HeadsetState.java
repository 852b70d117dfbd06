/*
 * Holds the connected headset's settings and status as process-wide static fields, and passes
 * changes on to a single DeviceObserver. Most setters store the value and then notify the
 * observer: some only while the local gaiaConnected field is true, some whenever an observer is
 * set, and a few never. setGaiaConnected(false) notifies the observer and then runs disConn, which
 * puts the per-connection values back to their defaults. The link and battery getters read the
 * FiilManager SDK's device info rather than these fields. One-way mode changes also reach the
 * heart-rate data, EventBus subscribers and step-count listeners.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.callback.StepCountCallback;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.FileUtils;
import com.zaldevio.utils.HeartSportManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.SportDataManager;
import com.zaldevio.bean.CommandInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

public class HeadsetState {

    private static int sds;
    private static int ledColor;//耳机的颜色
    private static int sportLed;
    public static String seqCode = "";
    private static int electricity;// 耳机电量
    private static int signal;// 信号值
    private static String hardVersion; // 硬件版本号
    private static String firmwareVersion;// 软件版本号
    private static boolean ledsTwinkle; // 呼吸灯
    private static boolean ledsBright;
    private static boolean hdVoice; // 高清语音
    private static boolean moreStandby;// 多点待机
    private static boolean voiceHint;// 语音提示
    private static boolean wear; // 佩戴检测
    private static boolean aptx;
    private static boolean search; // 快速寻回
    private static boolean allList; // 是否加入清单（任意连）
    private static boolean enjoyList;// 否加入畅享清单
    public static String upFileUrl = null;
    /**
     * Built once at class load from FileUtils.getFileRoot(), so it lies inside upFileDirPath;
     * setUpFilePath can replace it and disConn never resets it.
     */
    private static String upFilePath = FileUtils.getFileRoot() + "package" + File.separator + "f002.dfu";
    private static String upFileDirPath = FileUtils.getFileRoot() + "package";
    /**
     * Local copy of the GAIA link flag. Most setters check this field, not isGaiaConnected(),
     * before notifying, so their notifications follow setGaiaConnected rather than the SDK's
     * state.
     */
    private static boolean gaiaConnected = false;
    private static boolean gaiaConnecting = false;
    private static boolean a2dpConnected = false;
    private static boolean a2dpConnecting = false;
    private static int chargerConnect; // 是否充电
    private static int val3D; // 3D音效
    private static int eq;
    public static boolean trial;
    private static int maf;
    /**
     * Starts as an empty array, so the getter returns length 0 rather than null until a list is
     * stored.
     */
    private static int[] headsetSupportedLanguages = new int[0];
    private static int earType;

    /**
     * The observer is told the new value before anything is cleared, so on false it still sees the
     * old settings. disConn then runs with the field already false, so the gated notifications
     * inside it, such as setChargerConnect's, stay silent.
     */
    public static void setGaiaConnected(boolean gaiaConnected) {
        HeadsetState.gaiaConnected = gaiaConnected;

        if (observer != null) {
            observer.observeGaiaConnected(HeadsetState.gaiaConnected);
        }

        if (!HeadsetState.gaiaConnected) {
            disConn();
        }
    }

    /**
     * Only one observer is held; setObserveGaiaConnected replaces it, and null turns every
     * notification off.
     */
    private static DeviceObserver observer;

    public static void setObserveGaiaConnected(DeviceObserver observer) {
        HeadsetState.observer = observer;
    }

    /**
     * Most values go back to 0, false, null or empty, but valANC goes to 2 and heatsetPlaying to 0
     * rather than its initial -1. setChargerConnect notifies only if gaiaConnected is still true
     * at that point, while setEnjoyList(false) notifies whenever an observer is set. aptx, search,
     * maf, earType, userId, seqCode, deviceAddr, sportLed, trial, the DFU flags and the paths keep
     * their values.
     */
    public static void disConn() {
        electricity = 0;
        batteryCharge = 0;
        chargerConnect = 0;
        setChargerConnect(0);
        signal = 0;
        hardVersion = null;
        firmwareVersion = null;
        ledsTwinkle = false;
        ledsBright = false;
        hdVoice = false;
        moreStandby = false;
        voiceHint = false;
        wear = false;
        upFileUrl = null;
        gaiaConnected = false;
        gaiaConnecting = false;
        a2dpConnected = false;
        a2dpConnecting = false;
        sds = 0;
        ledColor = 0;
        valLanguage = 0;
        valANC = 2;
        mic = false;
        shutdownTime = 0;
        val3D = 0;
        eq = 0;
        retAddr = "";
        earMode = 0;

        // One-way mode is cleared through its setter only when it was on, so listeners get a
        // single off event and nothing on later disconnects.
        if (oneWay) {
            setIsOneWay(false);
        }
        heatsetPlaying = 0;
        allList = false;
        setEnjoyList(false);
        musicMode = 0;
        heatsetPlaying = 0;
        necklaceMode = false;
    }

    private static String retAddr = "";

    public static String getRetAddr() {
        return retAddr;
    }

    /**
     * The observer call carries no value and is made only while the gaiaConnected field is true.
     */
    public static void setRetAddr(String retAddr) {
        HeadsetState.retAddr = retAddr;

        if (gaiaConnected && observer != null) {
            observer.observeRetAddr();
        }
    }

    public static int getEq() {
        return eq;
    }

    public static void setEq(int eq) {
        HeadsetState.eq = eq;

        if (observer != null) {
            observer.observeEq(HeadsetState.eq);
        }
    }

    public static int getMaf() {
        return maf;
    }

    /**
     * With isTouch false the value is stored without notifying; the gaiaConnected field is not
     * checked either way.
     */
    public static void setMaf(int maf, boolean isTouch) {
        HeadsetState.maf = maf;
        if (observer != null && isTouch) {
            observer.observeMaf(HeadsetState.maf);
        }
    }

    public static int getVal3D() {
        return val3D;
    }

    public static void setVal3D(int val3D) {
        HeadsetState.val3D = val3D;

        if (observer != null) {
            observer.observeVal3D(HeadsetState.val3D);
        }
    }

    private static int musicMode;

    public static int getMusicMode() {
        return musicMode;
    }

    public static void setMusicMode(int musicMode) {
        HeadsetState.musicMode = musicMode;

        if (observer != null) {
            observer.observiceMusicMode(HeadsetState.musicMode);
        }
    }

    private static int valANC;

    public static int getValANC() {
        return valANC;
    }

    /**
     * Like setEq, setVal3D and setMusicMode, this notifies whenever an observer is set, even with
     * the link down. disConn writes the field directly, so its reset to 2 sends no notification.
     */
    public static void setValANC(int valANC) {
        HeadsetState.valANC = valANC;
        if (observer != null) {
            observer.observeValANC(valANC);
        }
    }

    public static void setEarType(int earType) {
        HeadsetState.earType = earType;
        if (observer != null) {
            observer.observeEarType(earType);
        }
    }

    public static int getEarType() {
        return earType;
    }

    private static boolean mic;

    public static boolean isMIC() {
        return mic;
    }

    /**
     * Plain store with no notification; disConn clears it to false.
     */
    public static void setMIC(boolean mic) {
        HeadsetState.mic = mic;

    }

    public static boolean isA2dpConnected() {
        return a2dpConnected;
    }

    /**
     * The A2DP flags are plain stores with no notification; disConn clears both.
     */
    public static void setA2dpConnected(boolean a2dpConnected) {
        HeadsetState.a2dpConnected = a2dpConnected;
    }

    public static boolean isA2dpConnecting() {
        return a2dpConnecting;
    }

    public static void setA2dpConnecting(boolean a2dpConnecting) {
        HeadsetState.a2dpConnecting = a2dpConnecting;
    }

    public static String getUpFileURL() {
        return upFileUrl;
    }

    public static void setUpFileURL(String upFileUrl) {
        HeadsetState.upFileUrl = upFileUrl;
    }

    public static String getUpFilePath() {
        return upFilePath;
    }

    public static void setUpFilePath(String upFilePath) {
        HeadsetState.upFilePath = upFilePath;
    }

    /** The live link and battery are the SDK's device info (the connection sets them there, not here). */
    public static boolean isGaiaConnected() {
        return FiilManager.getInstance().getDeviceInfo().isGaiaConnect();
    }

    public static int getElectricity() {
        return FiilManager.getInstance().getDeviceInfo().getElectricity();
    }

    /**
     * Stores into this class only, while getElectricity reads the SDK's device info, so a value
     * set here is not what getElectricity returns.
     */
    public static void setElectricity(int electricity) {
        HeadsetState.electricity = electricity;

        if (gaiaConnected && observer != null) {
            observer.observeElectricity();
        }
    }

    private static int batteryCharge;

    public static int getBatteryCharge() {
        return batteryCharge;
    }

    /**
     * Readable only through getBatteryCharge; disConn zeroes it directly without notifying.
     */
    public static void setBatteryCharge(int batteryCharge) {
        HeadsetState.batteryCharge = batteryCharge;

        if (gaiaConnected && observer != null) {
            observer.observeBatteryCharge();
        }
    }

    public static int getChargerConnect() {
        return chargerConnect;
    }

    public static void setChargerConnect(int chargerConnect) {
        HeadsetState.chargerConnect = chargerConnect;

        if (gaiaConnected && observer != null) {
            observer.observeChargerConnect();
        }
    }

    /**
     * Returns the stored array itself, so a caller changing its elements changes the held state.
     */
    public static int[] getHeadsetSupportedLlanguages() {
        return headsetSupportedLanguages;
    }

    /**
     * Stores the reference as given; a null argument replaces the empty default with null.
     */
    public static void setHeadsetSupportedLlanguages(int[] back) {
        headsetSupportedLanguages = back;
    }

    public static int getSignal() {
        return signal;
    }

    public static void setSignal(int signal) {
        HeadsetState.signal = signal;
    }

    public static String getHardVersion() {
        return hardVersion;
    }

    public static void setHardVersion(String hardVersion) {
        HeadsetState.hardVersion = hardVersion;

        if (gaiaConnected && observer != null) {
            observer.observeHardVersion(HeadsetState.hardVersion);
        }
    }

    public static String getFirmwareVersion() {
        return firmwareVersion;
    }

    public static void setFirmwareVersion(String back) {
        HeadsetState.firmwareVersion = back;

        if (gaiaConnected && observer != null) {
            observer.observeFirmwareVersion(HeadsetState.firmwareVersion);
        }
    }

    public static boolean isLedsTwinkle() {
        return ledsTwinkle;
    }

    public static void setLedsTwinkle(boolean ledsTwinkle) {
        HeadsetState.ledsTwinkle = ledsTwinkle;

    }

    public static boolean isLedsBright() {
        return ledsBright;
    }

    /**
     * Each call is logged before the gated notification, whether or not the link is up.
     */
    public static void setLedsBright(boolean ledsBright) {
        HeadsetState.ledsBright = ledsBright;
        LogUtils.i("数值+++设置耳机灯DeviceaInfo" + HeadsetState.ledsBright);
        if (gaiaConnected && observer != null) {
            observer.observeLedsBright();
        }
    }

    public static boolean isHDVoice() {
        return hdVoice;
    }

    public static void setHDVoice(boolean back) {
        hdVoice = back;
        if (gaiaConnected && observer != null) {
            observer.observeHDVoice();
        }
    }

    public static boolean isMoreStandby() {
        return moreStandby;
    }

    public static void setMoreStandby(boolean moreStandby) {
        HeadsetState.moreStandby = moreStandby;

        if (gaiaConnected && observer != null) {
            observer.observeMoreStandby();
        }
    }

    public static boolean isVoiceHint() {
        return voiceHint;
    }

    public static void setVoiceHint(boolean back) {
        HeadsetState.voiceHint = back;

        if (gaiaConnected && observer != null) {
            observer.observeVoiceHint();
        }
    }

    public static boolean isWear() {
        return wear;
    }

    public static void setWear(boolean wear) {
        HeadsetState.wear = wear;
        if (gaiaConnected && observer != null) {
            observer.observeWear();
        }
    }

    public static boolean isAptx() {
        return aptx;
    }

    public static void setAptx(boolean aptx) {
        HeadsetState.aptx = aptx;
        if (gaiaConnected && observer != null) {
            observer.observeAptx();
        }
    }

    public static boolean isSearch() {
        return search;
    }

    public static void setSearch(boolean search) {
        HeadsetState.search = search;

        if (gaiaConnected && observer != null) {
            observer.observeSearch();
        }
    }

    public static boolean isAllList() {
        return allList;
    }

    /**
     * The gate here is isGaiaConnected(), the SDK's link flag, not the local field. So it can
     * notify after setGaiaConnected(false) has run, or stay silent while the local field is true.
     */
    public static void setAllList(boolean allList) {
        HeadsetState.allList = allList;
        if (isGaiaConnected() && observer != null) {
            observer.observerAllList(HeadsetState.allList);
        }
    }

    public static boolean isEnjoyList() {
        return enjoyList;
    }

    /**
     * There is no link check, so disConn's call to this notifies the observer even after the link
     * flag is cleared.
     */
    public static void setEnjoyList(boolean enjoyList) {
        HeadsetState.enjoyList = enjoyList;
        if (observer != null) {
            observer.observerEnjoyList(HeadsetState.enjoyList);
        }
    }

    private static int valLanguage;


    public static int getValLanguage() {
        return valLanguage;
    }

    public static void setValLanguage(int valLanguage) {
        HeadsetState.valLanguage = valLanguage;

        if (gaiaConnected && observer != null) {
            observer.observeValLanguage();
        }
    }

    private static int earMode;

    public static int getEarMode() {
        return earMode;
    }

    /**
     * Notifies with the new value whenever an observer is set; disConn's reset to 0 writes the
     * field directly and sends nothing.
     */
    public static void setEarMode(int earMode) {
        HeadsetState.earMode = earMode;

        if (observer != null) {
            observer.observerEarMode(earMode);
        }
    }

    private static boolean dfuPermit;

    public static boolean isDfuPermit() {
        return dfuPermit;
    }

    public static void setDfuPermit(boolean dfuPermit) {
        HeadsetState.dfuPermit = dfuPermit;
    }

    private static boolean dfuReconnect;

    public static boolean isDfuReconnect() {
        return dfuReconnect;
    }

    public static void setDfuReconnect(boolean dfuReconnect) {
        HeadsetState.dfuReconnect = dfuReconnect;
    }

    private static String deviceAddr = "";

    public static String getDeviceAddr() {
        return deviceAddr;
    }

    public static void setDeviceAddr(String back) {
        deviceAddr = back;
    }

    public static String getUpFileDirPath() {
        return upFileDirPath;
    }

    public static boolean isGaiaConnecting() {
        return gaiaConnecting;
    }

    public static void setGaiaConnecting(boolean back) {
        gaiaConnecting = back;
    }

    private static int shutdownTime = 0;

    public static int getShutdownTime() {
        return shutdownTime;
    }

    public static void setShutdownTime(int shutdownTime) {
        HeadsetState.shutdownTime = shutdownTime;

        if (gaiaConnected && observer != null) {
            observer.observeShutdownTime();
        }
    }

    public static String getSeqCode() {
        return seqCode;
    }

    public static void setSeqCode(String seqCode) {
        HeadsetState.seqCode = seqCode;
        if (gaiaConnected && observer != null) {
            observer.observeSeqCode();
        }
    }

    /**
     * Holds no state; it only forwards the event to the observer, with no link check.
     */
    public static void voideAssistant() {
        if (observer != null) {
            observer.observerVoideAssistant();
        }
    }

    /**
     * Starts at -1, but disConn sets it to 0, so -1 is seen only before the first disconnect.
     */
    private static int heatsetPlaying = -1;

    public static int getHeatsetPlaying() {
        return heatsetPlaying;
    }

    public static void setHeatsetPlaying(int heatsetPlaying) {
        HeadsetState.heatsetPlaying = heatsetPlaying;
    }

    private static int userId;

    public static int getUserId() {
        return userId;
    }

    public static void setUserId(int userId) {
        HeadsetState.userId = userId;
        if (gaiaConnected && observer != null) {
            observer.observerUserId(userId);
        }
    }

    private static boolean necklaceMode;

    public static boolean getNecklaceMode() {
        return necklaceMode;
    }

    public static void setNecklaceMode(boolean back) {
        necklaceMode = back;
        if (gaiaConnected && observer != null) {
            observer.observerNecklaceMode(back);
        }
    }

    /**
     * Public, so a direct write bypasses setIsOneWay and none of its events fire.
     */
    public static boolean oneWay;

    public static boolean isOneWay() {
        return oneWay;
    }

    /**
     * Runs three steps in order. On true it first clears HeartSportManager's data and posts
     * CommandInfo(40); on false it posts CommandInfo(41). Then every StepCountCallback from
     * SportDataManager gets oneWayMode, and last the observer is told, only while gaiaConnected is
     * true. Setting the same value twice repeats every step.
     */
    public static void setIsOneWay(boolean back) {
        oneWay = back;

        if (back)
        {
            HeartSportManager.getInstance().cleanData();
            EventBus.getDefault().post(new CommandInfo(40));
        }
        else
        {
            EventBus.getDefault().post(new CommandInfo(41));
        }

        // The listener list may be null, and then no callback runs.
        ArrayList<StepCountCallback> sportListener = SportDataManager.getInstance().getSportListener();
        if (sportListener != null) {
            for (StepCountCallback call : sportListener) {
                call.oneWayMode(back);
            }
        }

        if (gaiaConnected && observer != null) {
            observer.observeOneWay(back);
        }
    }

    public static int getSportLed() {
        return sportLed;
    }

    public static void setSportLed(int sportLed) {
        HeadsetState.sportLed = sportLed;
    }

    public static int getSds() {
        return HeadsetState.sds;
    }

    /**
     * Plain store with no notification; disConn zeroes it, as it does ledColor, but leaves
     * sportLed alone.
     */
    public static void setSds(int back) {
        HeadsetState.sds = back;
    }

    public static int getLedColor() {
        return ledColor;
    }

    public static void setLedColor(int ledColor) {
        HeadsetState.ledColor = ledColor;
    }

    public static boolean isTrial() {
        return trial;
    }

    /**
     * Plain store; trial is also public and disConn leaves it unchanged.
     */
    public static void setIsTrial(boolean trial) {
        HeadsetState.trial = trial;
    }
}
