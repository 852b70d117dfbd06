/*
 * Keeps the state of the connected headset in static fields, so every caller shares one copy and
 * no instance is ever made. Setters store a value and, for many fields, then tell the single
 * registered DeviceObserver. Most of these calls fire only while gaiaConnected is true. EQ, MAF,
 * 3D, ANC, ear type, ear mode, music mode and the enjoy list notify whenever an observer is set.
 * setGaiaConnected(false) drives disConn, which returns most connection-bound fields to defaults.
 * setIsOneWay also reaches EventBus and the sport managers.
 */
package com.zaldevio.bluetoothserver;

import com.zaldevio.bean.CommandInfo;
import com.zaldevio.callback.StepCountCallback;
import com.zaldevio.utils.FileUtils;
import com.zaldevio.utils.HeartSportManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.SportDataManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeviceState {
    //连接成功后的回调
    private static DeviceObserver observer;

    //耳机电量
    private static int electricity = 0;
    //仓电量
    private static int batteryCharge = 0;
    //仓的充电状态
    private static int chargerConnect = 0;
    //连接的手机信号值
    private static int signal = 0;
    //硬件版本
    private static String hardVersion;
    //软件版本
    private static String firmwareVersion;
    //LED闪烁效果
    private static boolean ledsTwinkle = false;
    //LED明亮度选择
    private static boolean ledsBright = false;
    //是否开启了高清语音
    private static boolean hdVoice = false;
    //省电模式
    private static boolean moreStandby = false;
    //语音提示
    private static boolean voiceHint = false;
    //检测配戴情况
    private static boolean wear = false;
    //aptx传输方式
    private static boolean aptx = false;
    /**
     * Only setSearch writes this, and disConn leaves it alone, so the last value survives a
     * disconnect.
     */
    private static boolean search = false;
    //耳机支持的语言
    private static int[] headsetSupportedLanguages = new int[0];
    /**
     * Starts as an empty string rather than null, and disConn puts it back to empty.
     */
    private static String retAddr = "";
    private static int valLanguage = 0;
    //关机时间
    private static int shutdownTime = 0;

    /**
     * The int default of 0 applies until disConn runs, which sets 2, so a never-connected state
     * and a disconnected one read differently.
     */
    private static int valANC;//ANC降噪
    private static boolean mic = false;
    private static int val3D = 0;//3D音效
    private static int eq = 0;//EQ
    /**
     * disConn does not reset this, so the last reported value stays across reconnects.
     */
    private static int earType;//耳机左右戴方式
    /**
     * Like earType, this is not cleared by disConn.
     */
    private static int maf = 0;
    private static int earMode = 0;

    /**
     * These flags are public, so they can be written directly as well as through the setters.
     * disConn clears F002, F005, F006, F008 and F011 but leaves F007 and F009 as they were.
     */
    public static boolean newUpFileF002;
    public static boolean newUpFileF008;
    public static boolean newUpFileF005;
    public static boolean newUpFileF006;
    public static boolean newUpFileF007;
    public static boolean newUpFileF009;
    public static boolean newUpFileF011;
    public static String upFileVersion;
    /**
     * disConn sets this to null, while upFileVersion above keeps its value.
     */
    public static String upFileURL;

    /**
     * The update-file metadata starts as empty strings and is not touched by disConn.
     */
    public static String upFileSize = "";
    public static String upFileMessage = "";
    public static String upFileStVersion = "";
    public static String upFileCsrCheck = "";
    public static boolean fiil= false;
    public static String isFiilAddress = "";

    public static String heatVersion;
    /**
     * disConn clears this, but no method here sets it to true, so that happens through the public
     * field.
     */
    public static boolean connectFlag;
    /**
     * Public, so a direct write skips the events and listener calls that setIsOneWay makes.
     */
    public static boolean oneWay;

    /**
     * These two start at -1 at class load, but disConn sets both to 0.
     */
    private static int heatsetPlaying = -1;
    private static int currentPlayIndex = -1;
    /**
     * Not reset by disConn.
     */
    private static int userId;
    private static boolean allList, enjoyList;
    private static int musicMode;
    public static String seqCode = "";
    /**
     * Gates most notifying setters: while false they still store the value but stay silent.
     */
    private static boolean gaiaConnected = false;
    private static boolean gaiaConnecting = false;

    /**
     * tableTime is -1 both at class load and after disConn. nextPlayPos is 0 in both cases.
     */
    private static int tableTime = -1;
    private static int nextPlayPos = 0;

    //耳机地址
    private static String deviceAddr = "";
    //A2dp /gaia Whether to connect.
    private static boolean a2dpConnected = false, a2dpConnecting = false;
    //Is the headset DFU update mode
    private static boolean dfuPermit = false;
    //Whether to connect
    private static boolean dfuReconnect = false;
    //是否运动耳机
    private static boolean sport;
    //Total internal memory of the headset disk，Remaining internal memory
    private static long totalDiskSpace, freeDiskSpace;
    //DFU升级包Download the local file
    private static String upFilePath = FileUtils.getFileRoot() + "package" + File.separator + "f002.dfu";
    /**
     * Built once at class load by plain concatenation, with no separator added between the root
     * and "package". With a root of /r/ this becomes /r/package, and the default upFilePath above
     * becomes /r/package/f002.dfu. There is no setter, so setUpFilePath does not move this
     * directory.
     */
    private static String upFileDirPath = FileUtils.getFileRoot() + "package";
    private static boolean necklaceMode;

    /**
     * Null until setAddressList is called, and disConn does not clear it.
     */
    private static List<String> addressList;

    /**
     * disConn zeroes sds and ledColor but leaves sportLed.
     */
    private static int sportLed;
    private static int sds;
    private static int ledColor;
    /**
     * canShowDialog and trial are not reset by disConn.
     */
    private static boolean canShowDialog = false;

    public static boolean trial;

    /**
     * Stores the flag and tells the observer before any reset, so on a drop the observer sees
     * false while other fields still hold connected values. Passing true resets nothing.
     */
    public static void setGaiaConnected(boolean connected) {
        gaiaConnected = connected;
        if (observer != null)
            observer.observeGaiaConnected(gaiaConnected);
        // By the time disConn runs, gaiaConnected is already false, so the gated setters it calls
        // stay silent. setEnjoyList still notifies, and an active oneWay flag still triggers its
        // EventBus and listener calls.
        if (!gaiaConnected)
            disConn();
    }

    /**
     * Replaces the one observer used by every notification here. Passing null silences them, since
     * each notifying call checks for null first.
     */
    public static void setObserveGaiaConnected(DeviceObserver deviceObserver) {
        observer = deviceObserver;
    }

    /**
     * Returns connection-bound state to defaults. It leaves aptx, search, maf, earType, userId,
     * seqCode, deviceAddr, the DFU flags, the disk-independent update metadata and the language
     * list as they were. Being public, it can also run while gaiaConnected is still true.
     */
    public static void disConn() {
        electricity = 0;
        batteryCharge = 0;
        chargerConnect = 0;
        // Goes through the setter instead of only the field. If disConn was called directly with
        // gaiaConnected still true, the observer hears the change to 0. After
        // setGaiaConnected(false) it does not.
        setChargerConnect(chargerConnect);
        signal = 0;
        hardVersion = null;
        firmwareVersion = null;
        ledsTwinkle = false;
        ledsBright = false;
        hdVoice = false;
        connectFlag = false;
        moreStandby = false;
        voiceHint = false;
        wear = false;
        upFileURL = null;
        // Cleared only here, after the charger notification, so the later gated setters in this
        // method stay silent.
        gaiaConnected = false;
        gaiaConnecting = false;
        a2dpConnected = false;
        a2dpConnecting = false;
        ledColor = 0;
        sds = 0;
        valLanguage = 0;
        valANC = 2;
        mic = false;
        shutdownTime = 0;
        val3D = 0;
        eq = 0;
        retAddr = "";
        earMode = 0;
        // The setter runs only when one-way mode is on. Otherwise a disconnect posts no event and
        // calls no sport listener for this flag.
        if (oneWay)
            setIsOneWay(false);
        newUpFileF002 = false;
        newUpFileF008 = false;
        newUpFileF005 = false;
        newUpFileF006 = false;
        newUpFileF011 = false;
        heatsetPlaying = 0;
        currentPlayIndex = 0;
        allList = false;
        // setEnjoyList checks no connection flag, so the observer is told of false on every
        // disconnect whenever one is registered.
        setEnjoyList(false);
        musicMode = 0;
        totalDiskSpace = 0;
        freeDiskSpace = 0;
        heatsetPlaying = 0;
        currentPlayIndex = 0;
        tableTime = -1;
        nextPlayPos = 0;
        necklaceMode = false;
    }

    public static String getRetAddr() {
        return retAddr;
    }

    /**
     * The observer is told only while gaiaConnected is true, and the callback carries no value, so
     * it reads getRetAddr.
     */
    public static void setRetAddr(String retAddr) {
        DeviceState.retAddr = retAddr;
        if (gaiaConnected && observer != null)
            observer.observeRetAddr();
    }

    public static int getEq() {
        return eq;
    }

    /**
     * Notifies whenever an observer exists, even with GAIA down.
     */
    public static void setEq(int eq) {
        DeviceState.eq = eq;
        if (observer != null)
            observer.observeEq(eq);
    }

    public static int getMaf() {
        return maf;
    }

    /**
     * With observerMaf false the value is stored silently even when an observer is set. It
     * notifies regardless of gaiaConnected.
     */
    public static void setMaf(int maf, boolean observerMaf) {
        DeviceState.maf = maf;
        if (observer != null && observerMaf)
            observer.observeMaf(maf);

    }

    public static int getVal3D() {
        return val3D;
    }

    /**
     * Checks no connection flag, like setEq.
     */
    public static void setVal3D(int val3D) {
        DeviceState.val3D = val3D;
        if (observer != null)
            observer.observeVal3D(val3D);
    }

    public static int getMusicMode() {
        return musicMode;
    }

    /**
     * Checks no connection flag. The observer method is observiceMusicMode.
     */
    public static void setMusicMode(int musicMode) {
        DeviceState.musicMode = musicMode;
        if (observer != null)
            observer.observiceMusicMode(musicMode);
    }

    public static String getUpFileVersion() {
        return upFileVersion;
    }

    /**
     * Stores only. The field is public and not reset by disConn.
     */
    public static void setUpFileVersion(String upFileVersion) {
        DeviceState.upFileVersion = upFileVersion;

    }

    public static int getValANC() {
        return valANC;
    }

    /**
     * Checks no connection flag. disConn bypasses this setter when it writes 2, so that reset
     * sends no notification.
     */
    public static void setValANC(int valANC) {
        DeviceState.valANC = valANC;
        if (observer != null)
            observer.observeValANC(valANC);
    }

    /**
     * Logs the value through LogUtils before notifying. Neither step depends on gaiaConnected.
     */
    public static void setEarType(int earType) {
        DeviceState.earType = earType;
        LogUtils.i(earType + "");
        if (observer != null)
            observer.observeEarType(earType);
    }

    public static int getEarType() {
        return earType;
    }

    public static boolean isMIC() {
        return mic;
    }

    /**
     * Stores only. disConn puts it back to false.
     */
    public static void setMIC(boolean mic) {
        DeviceState.mic = mic;
    }

    public static String getUpFileSize() {
        return upFileSize;
    }

    public static void setUpFileSize(String upFileSize) {
        DeviceState.upFileSize = upFileSize;
    }

    public static boolean isA2dpConnected() {
        return a2dpConnected;
    }

    /**
     * Stores only. disConn clears both this and a2dpConnecting.
     */
    public static void setA2dpConnected(boolean _a2dpConnected) {
        a2dpConnected = _a2dpConnected;
    }

    public static boolean isA2dpConnecting() {
        return a2dpConnecting;
    }

    public static void setA2dpConnecting(boolean a2dpConnecting) {
        DeviceState.a2dpConnecting = a2dpConnecting;
    }

    /**
     * Reads the F002 flag only; the other flags have their own getters.
     */
    public static boolean isNewUpFile() {
        return newUpFileF002;
    }

    public static void setF002NewUpFile(boolean newUpFile) {
        DeviceState.newUpFileF002 = newUpFile;
    }

    public static boolean isF008NewUpFile() {
        return newUpFileF008;
    }

    public static void setF008NewUpFile(boolean newUpFile) {
        DeviceState.newUpFileF008 = newUpFile;
    }

    public static boolean isIsF005NewUpFile() {
        return newUpFileF005;
    }

    public static void setF005NewUpFile(boolean newUpFile) {
        DeviceState.newUpFileF005 = newUpFile;
    }

    public static boolean isF006NewUpFile() {
        return newUpFileF006;
    }

    public static void setF006NewUpFile(boolean newUpFile) {
        DeviceState.newUpFileF006 = newUpFile;
    }

    public static boolean isF007NewUpFile() {
        return newUpFileF007;
    }

    public static void setF007NewUpFile(boolean newUpFile) {
        DeviceState.newUpFileF007 = newUpFile;
    }

    public static boolean isF009NewUpFile() {
        return newUpFileF009;
    }

    public static void setF009NewUpFile(boolean newUpFile) {
        DeviceState.newUpFileF009 = newUpFile;
    }

    public static boolean isF011NewUpFile() {
        return newUpFileF011;
    }

    public static void setF011NewUpFile(boolean newUpFile) {
        DeviceState.newUpFileF011 = newUpFile;
    }

    public static String getUpFileURL() {
        return upFileURL;
    }

    public static void setUpFileURL(String upFileURL) {
        DeviceState.upFileURL = upFileURL;
    }

    /**
     * Returns the path built at class load unless setUpFilePath replaced it.
     */
    public static String getUpFilePath() {
        return upFilePath;
    }

    public static void setUpFilePath(String upFilePath) {
        DeviceState.upFilePath = upFilePath;
    }

    public static boolean isGaiaConnected() {
        return gaiaConnected;
    }

    public static int getElectricity() {
        return electricity;
    }

    /**
     * The value is stored even while disconnected. The observer is told only while gaiaConnected
     * is true and reads the level back through getElectricity.
     */
    public static void setElectricity(int _electricity) {
        electricity = _electricity;
        if (gaiaConnected && observer != null)
            observer.observeElectricity();
    }

    public static int getBatteryCharge() {
        return batteryCharge;
    }

    public static void setBatteryCharge(int _batteryCharge) {
        batteryCharge = _batteryCharge;
        if (gaiaConnected && observer != null)
            observer.observeBatteryCharge();
    }

    public static int getChargerConnect() {
        return chargerConnect;
    }

    /**
     * disConn also calls this, which is the only way a reset can reach the observer for this
     * field.
     */
    public static void setChargerConnect(int _chargerConnect) {
        chargerConnect = _chargerConnect;
        if (gaiaConnected && observer != null)
            observer.observeChargerConnect();
    }

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to it show up here.
     * It starts as an empty array and disConn does not reset it.
     */
    public static int[] getHeadsetSupportedLlanguages() {
        return headsetSupportedLanguages;
    }

    /**
     * Keeps the caller's array reference as given.
     */
    public static void setHeadsetSupportedLlanguages(int[] headsetSupportedLlanguages) {
        DeviceState.headsetSupportedLanguages = headsetSupportedLlanguages;
    }

    public static int getSignal() {
        return signal;
    }

    /**
     * Stores only. disConn zeroes it.
     */
    public static void setSignal(int signals) {
        DeviceState.signal = signals;
    }

    public static String getHardVersion() {
        return hardVersion;
    }

    /**
     * Passes the new string to the observer only while connected. disConn sets the field to null
     * directly, so the observer never hears of that.
     */
    public static void setHardVersion(String _hardVersion) {
        hardVersion = _hardVersion;
        if (gaiaConnected && observer != null)
            observer.observeHardVersion(_hardVersion);
    }

    public static String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Same pattern as setHardVersion: gated, with the value passed on, and nulled silently by
     * disConn.
     */
    public static void setFirmwareVersion(String _firmwareVersion) {
        firmwareVersion = _firmwareVersion;
        if (gaiaConnected && observer != null) {
            observer.observeFirmwareVersion(_firmwareVersion);
        }
    }

    public static boolean isLedsTwinkle() {
        return ledsTwinkle;
    }

    /**
     * Stores only. disConn clears it.
     */
    public static void setLedsTwinkle(boolean _ledsTwinkle) {
        ledsTwinkle = _ledsTwinkle;
    }

    public static boolean isLedsBright() {
        return ledsBright;
    }

    /**
     * Logs the value through LogUtils before the connection check, so logging happens even while
     * disconnected.
     */
    public static void setLedsBright(boolean ledsBrightM) {
        ledsBright = ledsBrightM;
        LogUtils.i(ledsBrightM + "");
        if (gaiaConnected && observer != null)
            observer.observeLedsBright();
    }

    public static boolean isHDVoice() {
        return hdVoice;
    }

    public static void setHDVoice(boolean _hdVoice) {
        hdVoice = _hdVoice;
        if (gaiaConnected && observer != null)
            observer.observeHDVoice();
    }

    public static boolean isMoreStandby() {
        return moreStandby;
    }

    public static void setMoreStandby(boolean _moreStandby) {
        moreStandby = _moreStandby;
        if (gaiaConnected && observer != null)
            observer.observeMoreStandby();
    }

    public static boolean isVoiceHint() {
        return voiceHint;
    }

    public static void setVoiceHint(boolean _voiceHint) {
        voiceHint = _voiceHint;
        if (gaiaConnected && observer != null)
            observer.observeVoiceHint();
    }


    public static boolean isWear() {
        return wear;
    }

    public static void setWear(boolean _wear) {
        wear = _wear;
        if (gaiaConnected && observer != null)
            observer.observeWear();
    }

    public static boolean isAptx() {
        return aptx;
    }

    /**
     * Gated like setElectricity. disConn does not reset aptx.
     */
    public static void setAptx(boolean _aptx) {
        aptx = _aptx;
        if (gaiaConnected && observer != null)
            observer.observeAptx();
    }


    public static boolean isSearch() {
        return search;
    }

    public static void setSearch(boolean _search) {
        search = _search;
        if (gaiaConnected && observer != null)
            observer.observeSearch();
    }

    public static boolean isAllList() {
        return allList;
    }

    /**
     * isGaiaConnected() reads the same flag as the other gated setters.
     */
    public static void setAllList(boolean allList) {
        DeviceState.allList = allList;
        if (isGaiaConnected() && observer != null)
            observer.observerAllList(allList);
    }

    public static boolean isEnjoyList() {
        return enjoyList;
    }

    /**
     * Passes the value and checks no connection flag, which is why disConn can notify through it.
     */
    public static void setEnjoyList(boolean enjoyList) {
        DeviceState.enjoyList = enjoyList;
        if (observer != null)
            observer.observerEnjoyList(enjoyList);
    }

    public static int getValLanguage() {
        return valLanguage;
    }

    /**
     * Gated. disConn writes 0 directly without notifying.
     */
    public static void setValLanguage(int valLanguage) {
        DeviceState.valLanguage = valLanguage;
        if (gaiaConnected && observer != null)
            observer.observeValLanguage();
    }

    public static int getEarMode() {
        return earMode;
    }

    /**
     * Checks no connection flag. disConn zeroes the field without calling this setter.
     */
    public static void setEarMode(int earMode) {
        DeviceState.earMode = earMode;
        if (observer != null)
            observer.observerEarMode(earMode);
    }

    public static boolean isDfuPermit() {
        return dfuPermit;
    }

    /**
     * Stores only. disConn touches neither DFU flag.
     */
    public static void setDfuPermit(boolean dfuPermit) {
        DeviceState.dfuPermit = dfuPermit;
    }

    public static boolean isDfuReconnect() {
        return dfuReconnect;
    }

    public static void setDfuReconnect(boolean dfuReconnect) {
        DeviceState.dfuReconnect = dfuReconnect;
    }

    public static String getDeviceAddr() {
        return deviceAddr;
    }

    /**
     * Stores only. The address survives disConn.
     */
    public static void setDeviceAddr(String deviceAddr) {
        DeviceState.deviceAddr = deviceAddr;
    }

    public static String getUpFileDirPath() {
        return upFileDirPath;
    }

    public static boolean isGaiaConnecting() {
        return gaiaConnecting;
    }

    /**
     * Stores only. disConn clears it.
     */
    public static void setGaiaConnecting(boolean gaiaConnecting) {
        DeviceState.gaiaConnecting = gaiaConnecting;
    }

    public static int getShutdownTime() {
        return shutdownTime;
    }

    public static void setShutdownTime(int shutdownTime) {
        DeviceState.shutdownTime = shutdownTime;
        if (gaiaConnected && observer != null)
            observer.observeShutdownTime();
    }

    public static String getSeqCode() {
        return seqCode;
    }

    /**
     * seqCode is also public, and a direct write skips this gated notification. disConn does not
     * reset it.
     */
    public static void setSeqCode(String seqCode) {
        DeviceState.seqCode = seqCode;
        if (gaiaConnected && observer != null)
            observer.observeSeqCode();
    }

    public static long getTotalDiskSpace() {
        return totalDiskSpace;
    }

    /**
     * Both disk figures are plain stores, and disConn zeroes both.
     */
    public static void setTotalDiskSpace(long totalDiskSpace) {
        DeviceState.totalDiskSpace = totalDiskSpace;
    }

    public static long getFreeDiskSpace() {
        return freeDiskSpace;
    }

    public static void setFreeDiskSpace(long freeDiskSpace) {
        DeviceState.freeDiskSpace = freeDiskSpace;
    }

    public static String getUpFileMessage() {
        return upFileMessage;
    }

    public static void setUpFileMessage(String upFileMessage) {
        DeviceState.upFileMessage = upFileMessage;
    }

    public static String getUpFilestVersion() {
        return upFileStVersion;
    }

    public static void setUpFilestVersion(String upFileStVersion) {
        DeviceState.upFileStVersion = upFileStVersion;
    }

    public static String getUpFilecsrcheck() {
        return upFileCsrCheck;
    }

    public static void setUpFilecsrcheck(String upFileCsrCheck) {
        DeviceState.upFileCsrCheck = upFileCsrCheck;
    }

    public static boolean isFiil() {
        return fiil;
    }

    public static void setFiil(boolean fiil) {
        DeviceState.fiil = fiil;
    }

    public static String getIsFiilAddress() {
        return isFiilAddress;
    }

    public static void setIsFiilAddress(String isFiilAddress) {
        DeviceState.isFiilAddress = isFiilAddress;
    }

    /**
     * Returns the stored list itself, which is null until setAddressList is called.
     */
    public static List<String> getAddressList() {
        return addressList;
    }

    public static void setAddressList(List<String> addressList) {
        DeviceState.addressList = addressList;
    }


    /**
     * Stores nothing and only relays to the observer, with no connection check.
     */
    public static void voideAssistant() {
        if (observer != null) {
            observer.observerVoideAssistant();
        }

    }


    public static int getHeatsetPlaying() {
        return heatsetPlaying;
    }

    /**
     * Plain store. Compare the -1 start value with the 0 that disConn writes.
     */
    public static void setHeatsetPlaying(int heatsetPlaying) {
        DeviceState.heatsetPlaying = heatsetPlaying;
    }

    public static int getCurrentPlayIndex() {
        return currentPlayIndex;
    }

    public static void setCurrentPlayIndex(int currentPlayIndex) {
        DeviceState.currentPlayIndex = currentPlayIndex;
    }

    public static int getTableTime() {
        return tableTime;
    }

    /**
     * Plain store. -1 is both the start value and the disconnect value.
     */
    public static void setTableTime(int tableTime) {
        DeviceState.tableTime = tableTime;
    }

    public static int getUserId() {
        return userId;
    }

    /**
     * Gated, and passes the id. disConn does not reset it.
     */
    public static void setUserId(int userId) {
        DeviceState.userId = userId;
        if (gaiaConnected && observer != null)
            observer.observerUserId(userId);
    }

    public static boolean getNecklaceMode() {
        return necklaceMode;
    }

    /**
     * Gated. disConn writes false directly, so the observer is not told.
     */
    public static void setNecklaceMode(boolean necklaceMode) {
        DeviceState.necklaceMode = necklaceMode;
        if (gaiaConnected && observer != null)
            observer.observerNecklaceMode(necklaceMode);
    }

    public static int getNextPlayPos() {
        return nextPlayPos;
    }

    public static void setNextPlayPos(int nextPlayPos) {
        DeviceState.nextPlayPos = nextPlayPos;
    }


    public static String getHeatVersion() {
        return heatVersion;
    }

    public static void setHeatVersion(String heatVersion) {
        DeviceState.heatVersion = heatVersion;
    }

    public static boolean isOneWay() {
        return oneWay;
    }

    /**
     * Runs its side effects on every call, even when the value does not change.
     */
    public static void setIsOneWay(boolean isOneWay) {
        oneWay = isOneWay;
        // On true, HeartSportManager data is cleared before the event is posted, so subscribers
        // see the cleared data. False posts the other command code and clears nothing.
        if (isOneWay) {
            HeartSportManager.getInstance().cleanData();
            EventBus.getDefault().post(new CommandInfo(40));
        } else {
            EventBus.getDefault().post(new CommandInfo(41));
        }

        // A null or empty list is skipped. Otherwise each StepCountCallback gets the new value in
        // list order, whatever gaiaConnected is.
        ArrayList<StepCountCallback> listeners = SportDataManager.getInstance().getSportListener();
        //发送切换运动模式到外界
        if (listeners != null && listeners.size() != 0) {
            for (StepCountCallback l : listeners) {
                l.oneWayMode(isOneWay);
            }
        }

        // The observer is told last, after EventBus and the sport listeners, and only while
        // gaiaConnected is true.
        if (gaiaConnected && observer != null)
            observer.observeOneWay(isOneWay);
    }


    public static int getSportLed() {
        return sportLed;
    }

    public static void setSportLed(int sportLed) {
        DeviceState.sportLed = sportLed;
    }

    public static int getSds() {
        return sds;
    }

    /**
     * Plain store. disConn zeroes it.
     */
    public static void setSds(int sds) {
        DeviceState.sds = sds;

    }

    public static int getLedColor() {
        return ledColor;
    }

    /**
     * Plain store. disConn zeroes it.
     */
    public static void setLedColor(int ledColor) {
        DeviceState.ledColor = ledColor;
    }

    public static boolean isCanShowDialog() {
        return canShowDialog;
    }

    public static void setIsCanShowDialog(boolean canShowDialog) {
        DeviceState.canShowDialog = canShowDialog;
    }


    public static boolean isTrial() {
        return trial;
    }

    /**
     * Plain store on a public field that disConn leaves alone.
     */
    public static void setIsTrial(boolean trial) {
        DeviceState.trial = trial;

    }

    public static boolean isSport() {
        return sport;
    }

    /**
     * Plain store. disConn does not reset sport.
     */
    public static void setIsSport(boolean sport) {
        DeviceState.sport = sport;
    }
}
