/*
 * Keeps the headset's last-known state as plain fields. Public getters read the state, and setters
 * without an access modifier write it. Two music lists are stored in one lazily created map under
 * private string keys. disConn puts most fields back to reset values, but several of those differ
 * from the field initializers, so a fresh object and a reset one are not identical.
 */
package com.zaldevio.sdk.config;

import com.zaldevio.sdk.bean.MusicFileInformation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cached state of the connected headset. Reads are public but setters are package-private, so only
 * code in com.zaldevio.sdk.config changes this state. Fields are plain, with no volatile or locking.
 */
public class DeviceInfo {

    /**
     * Private string keys for musicInfos. They are unrelated to Config's int ALL_LIST and
     * ENJOY_LIST despite the shared names.
     */
    private final static String ALL_LIST="all_list";
    private final static String ENJOY_LIST="enjoy_list";

    private boolean isGaiaConnect=false;
    /**
     * Starts at 0, but disConn sets it to 2.
     */
    private int earType=0;
    private boolean isWBS=false;
    private boolean isMultipoint=false;
    private int shutDownTime=0;
    private String BlueAddress;
    /**
     * Null until one of the two music setters runs; both getters return null while it is null.
     */
    private Map<String,List<MusicFileInformation>> musicInfos;
    private int language=3;
    private boolean isBright=false;
    private boolean isVolume=false;
    private int ledMode;
    private int ledColor;
    private boolean isSDS=false;
    private boolean isAPTX=false;
    private boolean isWear=false;
    private boolean isSearch=false;
    private int eq;
    private int anc;
    private int val3D;
    /**
     * The only public field, so any code can write it directly, not just this package through
     * setSeqCode.
     */
    public String seqCode="";
    private int electricity;
    private boolean batteryCharge;
    private boolean chargerConnect;
    /**
     * Starts as an empty array, but disConn sets it to null, so callers of the getter see either
     * one.
     */
    private int[] headsetSupportLanguages=new int[0];
    /**
     * The three version strings start as "0.00" and become null after disConn.
     */
    private String softVersion="0.00";
    private String hardVersion="0.00";
    private String STVersion="0.00";
    private int userid;
    private boolean isNecklaceMode;
    private int earMode;
    private boolean isPlaying;
    private int playMode;
    private int playlist;
    private int playIndex;
    private int updateTime;

    private boolean isUpdate;

    private boolean isSport;
    private int activityMode;

    private boolean isTrial;

    void setEarType(int earType) {
        this.earType = earType;
    }

    void setWBS(boolean WBS) {
        isWBS = WBS;
    }

    public boolean isGaiaConnect() {
        return isGaiaConnect;
    }

    void setGaiaConnect(boolean gaiaConnect) {
        isGaiaConnect = gaiaConnect;
    }

    public boolean isMultipoint() {
        return isMultipoint;
    }

    void setMultipoint(boolean multipoint) {
        isMultipoint = multipoint;
    }

    public int getShutDownTime() {
        return shutDownTime;
    }

    void setShutDownTime(int shutDownTime) {
        this.shutDownTime = shutDownTime;
    }

    public String getBlueAddress() {
        return BlueAddress;
    }

    void setBlueAddress(String blueAddress) {
        BlueAddress = blueAddress;
    }

    public int getLanguage() {
        return language;
    }

    void setLanguage(int language) {
        this.language = language;
    }

    public boolean isBright() {
        return isBright;
    }

    void setBright(boolean bright) {
        isBright = bright;
    }

    public boolean isVolume() {
        return isVolume;
    }

    void setVolume(boolean volume) {
        isVolume = volume;
    }


    public int getEarType() {
        return earType;
    }

    public boolean isWBS() {
        return isWBS;
    }

    public int getLedMode() {
        return ledMode;
    }

    void setLedMode(int ledMode) {
        this.ledMode = ledMode;
    }

    public int getLedColor() {
        return ledColor;
    }

    void setLedColor(int ledColor) {
        this.ledColor = ledColor;
    }

    public boolean isSDS() {
        return isSDS;
    }

    void setSDS(boolean SDS) {
        isSDS = SDS;
    }

    public boolean isAPTX() {
        return isAPTX;
    }

    void setAPTX(boolean APTX) {
        isAPTX = APTX;
    }

    public boolean isWear() {
        return isWear;
    }

    void setWear(boolean wear) {
        isWear = wear;
    }

    public boolean isSearch() {
        return isSearch;
    }

    void setSearch(boolean search) {
        isSearch = search;
    }

    public int getEq() {
        return eq;
    }

    void setEq(int eq) {
        this.eq = eq;
    }

    public int getAnc() {
        return anc;
    }

    void setAnc(int anc) {
        this.anc = anc;
    }

    public int getVal3D() {
        return val3D;
    }

    void setVal3D(int val3D) {
        this.val3D = val3D;
    }

    public String getSeqCode() {
        return seqCode;
    }

    void setSeqCode(String seqCode) {
        this.seqCode = seqCode;
    }

    public int getElectricity() {
        return electricity;
    }

    void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    public boolean getChargerConnect() {
        return chargerConnect;
    }

    void setChargerConnect(boolean chargerConnect) {
        this.chargerConnect = chargerConnect;
    }

    public int[] getHeadsetSupportLanguages() {
        return headsetSupportLanguages;
    }

    /**
     * Varargs stores the passed array itself. A call with no arguments stores a length-0 array,
     * and the getter hands out this same reference, so changes made through it show up here.
     */
    void setHeadsetSupportLanguages(int... languages) {
        this.headsetSupportLanguages = languages;
    }

    public boolean getBatteryCharge() {
        return batteryCharge;
    }

    void setBatteryCharge(boolean batteryCharge) {
        this.batteryCharge = batteryCharge;
    }

    /**
     * Returns null both when the map was never created and when only the enjoy list was set.
     */
    public List<MusicFileInformation> getAllMusicFileInformations() {
        if(musicInfos==null){
            return null;
        }
        return musicInfos.get(ALL_LIST);
    }

    /**
     * Creates the map on first use. Storing a null list is allowed, and the getter then returns
     * null just as if nothing had been stored.
     */
    void setAllMusicFileInformations(List<MusicFileInformation> allMusicInfos) {
        if(musicInfos==null){
            musicInfos=new HashMap<>();
        }
        musicInfos.put(ALL_LIST,allMusicInfos);
    }

    public List<MusicFileInformation> getEnjoyMusicFileInformations() {
        if(musicInfos==null){
            return null;
        }
        return musicInfos.get(ENJOY_LIST);
    }

    void setEnjoyMusicFileInformations(List<MusicFileInformation> enjoyMusicInfos) {
        if(musicInfos==null){
            musicInfos=new HashMap<>();
        }
        musicInfos.put(ENJOY_LIST,enjoyMusicInfos);
    }

    public String getSoftVersion() {
        return softVersion;
    }

    void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public String getHardVersion() {
        return hardVersion;
    }

    void setHardVersion(String hardVersion) {
        this.hardVersion = hardVersion;
    }

    public String getSTVersion() {
        return STVersion;
    }

    void setSTVersion(String STVersion) {
        this.STVersion = STVersion;
    }

    public int getUserid() {
        return userid;
    }

    void setUserid(int userid) {
        this.userid = userid;
    }

    public boolean isNecklaceMode() {
        return isNecklaceMode;
    }

    void setNecklaceMode(boolean necklaceMode) {
        isNecklaceMode = necklaceMode;
    }

    public int getEarMode() {
        return earMode;
    }

    void setEarMode(int earMode) {
        this.earMode = earMode;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public int getPlayMode() {
        return playMode;
    }

    void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getPlaylist() {
        return playlist;
    }

    void setPlaylist(int playlist) {
        this.playlist = playlist;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }


    public boolean isUpdate() {
        return isUpdate;
    }

    /**
     * Leaves isGaiaConnect unchanged. It resets earType to 2 rather than its initial 0, and sets
     * the language array and version strings to null rather than their initial empty array and
     * "0.00". Language goes back to 3, matching its initializer.
     */
    private void disConn(){
        earType=2;
        isWBS=false;
        isMultipoint=false;
        shutDownTime=0;
        BlueAddress=null;
        musicInfos=null;
        language=3;
        isBright=false;
        isVolume=false;
        ledMode=0;
        ledColor=0;
        isSDS=false;
        isAPTX=false;
        isWear=false;
        isSearch=false;
        isUpdate=false;
        eq=0;
        anc=0;
        val3D=0;
        seqCode="";
        electricity=0;
        batteryCharge=false;
        chargerConnect=false;
        headsetSupportLanguages=null;
        softVersion=null;
        hardVersion=null;
        STVersion=null;
        userid=0;


        isNecklaceMode=false;
        earMode=0;
        isPlaying=false;
        playMode=0;
        playlist=0;
        playIndex=0;

        updateTime=0;


        isSport=false;
        activityMode=0;
        isTrial=false;
    }

    public boolean isSport() {
        return isSport;
    }

    void setSport(boolean sport) {
        isSport = sport;
    }

    public int getActivityMode() {
        return activityMode;
    }

    void setActivityMode(int activityMode) {
        this.activityMode = activityMode;
    }

    public boolean isTrial() {
        return isTrial;
    }

    void setTrial(boolean trial) {
        isTrial = trial;
    }
}
