/*
 * Holds the SDK's shared constants and a static lookup from command codes to handler method names.
 * The int constants fall into small groups: result and error codes, setting values (sound modes,
 * languages, LEDs, colors, sport modes, play modes), model identifiers and data-type tags. The
 * string constants are keys for offline sport fields and update values. init fills sMap once: for
 * each command name it calls lookupGaiaInt, which reflectively calls ReflectUtils.getGaiaIntValue
 * to turn the name into an int, and it stores that int against a method-name string. sMap stays
 * null until init runs, so init must come before any read of it.
 */
package com.zaldevio.sdk.config;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Config {
    public static final String versionName="1.0.0";
    public static final String FreeDiskSpace="freediskspace";
    public static final String TotalDiskSpace="totaldiskspace";

    /**
     * Each OFF_LINE_ constant holds a distinct lowercase string. The Java names and the string
     * values don't always match: OFF_LINE_Start_Time holds "startdata", OFF_LINE_Duration holds
     * "totalSecond" and OFF_LINE_SIGN holds "singnalflagandquality". Refer to these by constant
     * rather than retyping the string.
     */
    public static final String OFF_LINE_TYPE="type";
    public static final String OFF_LINE_SIGN="singnalflagandquality";
    public static final String OFF_LINE_Duration="totalSecond";
    public static final String OFF_LINE_STEP_RATE="steprate";
    public static final String OFF_LINE_DISTANCE="distance";
    public static final String OFF_LINE_SPEED="speed";
    public static final String OFF_LINE_STEP="step";
    public static final String OFF_LINE_CALR="calr";
    public static final String OFF_LINE_Start_Time="startdata";
    public static final String OFF_LINE_CALS="cals";
    public static final String OFF_LINE_MAX_VO2= "maxvo2";
    public static final String OFF_LINE_HEART_RATE="heartrate";
    public static final String OFF_LINE_VO2="vo2";

    public static final String OFF_LINE_AVG_HEART_RATE="heartrateavg";
    public static final String OFF_LINE_TOTAL_STEP="totalsteps";
    public static final String OFF_LINE_TOTAL_DISTANCE="totaldistance";
    /**
     * Unlike the OFF_LINE_ keys, each UPDATA_ key's string value is exactly its own constant name.
     */
    public static final String UPDATA_stVersion="UPDATA_stVersion";
    public static final String UPDATA_csrAdd="UPDATA_csrAdd";
    public static final String UPDATA_stAdd="UPDATA_stAdd";
    public static final String UPDATA_csrCheck="UPDATA_csrCheck";

    /**
     * Success is 0 and the error codes here are 1 to 11, then 16 and 17. Values 12 to 15 are not
     * assigned in this block. The second block of codes further down uses 247 to 255.
     */
    public static final int ErrorCode=1;
    public static final int NoHasCode=2;
    public static final int ParamteErrorCode=3;
    public static final int NotSuppStateCode=4;
    public static final int IndexErrorCode=5;
    public static final int LowMemoryCode=6;
    public static final int  InvalidDataCode=7;
    public static final int FileNotExistCode=8;
    public static final int FileExistCode=9;
    public static final int NoMusicDataCode=10;
    public static final int VolumeOverCode=11;
    public static final int NoDataCode=16;
    public static final int Sign=17;
    public static final int Success=0;
    public static final int SportTime=80;


    /**
     * Different groups reuse the same small integers: this value, MAN and ALL_LIST are all 1,
     * while WONMEN and ENJOY_LIST are both 2. A raw number only has meaning together with the
     * setting it belongs to.
     */
    public static final int FIIL=1;
    public static final int MAN=1;
    public static final int WONMEN=2;


    /**
     * The data-type tags are grouped by their high hex digit. 0x2_ holds heart rate (HR 0x20,
     * AvgHr 0x21), 0x3_ holds step rate, distance, step and speed, and 0x4_ holds VO2 and
     * calories. 0x32 is not assigned.
     */
    public static final int StepRate=0x30;
    public static final int Distace=0x31;
    public static final int Step=0x33;
    public static final int Speed=0x34;

    public static final int AvgHr=0x21;

    public static final int Calr=0x41;
    public static final int Cals=0x42;

    public static final int HR=0x20;
    public static final int MaxVo2=0x43;
    public static final int VO2=0x40;

    /**
     * Closed is 0 and the three modes are 1 to 3.
     */
    public static final int VOIDE_CLOSE=0;
    public static final int VOIDE_LIVING_ROOM=1;
    public static final int VOIDE_STUDIO_THEATRE=2;
    public static final int VOIDE_GRAND_THEATRE=3;

    /**
     * The "close" language value is 3, which sits between the real languages 2 and 4, not at 0.
     * DeviceInfo starts its language field at 3, so a fresh or reset DeviceInfo reads as this
     * closed value.
     */
    public static final int LANAGE_CHINESE=1;
    public static final int LANAGE_YUEYU=2;
    public static final int LANANGE_CLOSE=3;
    public static final int LANAGE_ENGLISH=4;

    /**
     * This set starts at 1 with no "closed" value, unlike the next set, where 0 is closed and 1 to
     * 4 are modes.
     */
    public static final int FIIL_WIRELESS_JIANGZAO=1;
    public static final int FIIL_WIRELESS_PUTONG=2;
    public static final int FIIL_WIRELESS_JIANTING=3;

    public static final int FIIL_DIVA_CLOSE=0;
    public static final int FIIL_DIVA_JIANGZAO=1;
    public static final int FIIL_DIVA_JIANTING=2;
    public static final int FIIL_DIVA_OPEN=3;
    public static final int FIIL_DIVA_WIND=4;
    /**
     * 0 turns the LED off and 1 to 4 select how it follows the user's activity.
     */
    public static final int SPORT_LED_CLOSE=0x0;
    public static final int SPORT_LED_UNIFORM=0x1;
    public static final int SPORT_LED_WITH_STEP=0x2;
    public static final int SPORT_LED_WITH_MUSIC=0x3;
    public static final int SPORT_LED_WITH_HEATRATE=0x4;

    /**
     * The numbers don't follow intensity: medium is 0, low is 1, high is 2. Don't compare these
     * with < or >.
     */
    public static final int STYLE_MEDIUM=0x0;
    public static final int STYLE_HIGH=0x2;
    public static final int STYLE_LOW=0x1;

    public static final int START_BURN=0x1;
    public static final int STOP_BURN=0x0;

    /**
     * Model identifiers are not ordered and range from 3 up to 0xfa. 0xfa, which is 250, equals
     * CsrCheckFailCode, so a raw 250 has to be read with its context.
     */
    public static final int FIIL_LITE =0x0f;
    public static final int FIIL_DRIIFTER=0x10;
    public static final int FIIL_BESTIC=0x3;
    public static final int FIIL_DIVA=8;
    public static final int FIIL_DIVA_PRO=5;
    public static final int FIIL_CARAT=6;
    public static final int FIIL_CARAT_PRO = 7;
    public static final int FIIL_DIVA2=0xf7;
    public static final int FIIL_DIVA_PRO2=0xfa;//250
    public static final int FIIL_DRIIFTER_NC=10;
    public static final int FIIL_DRIIFTER_PRO=11;
    public static final int FIIL_VOX =9;

    /**
     * List selectors are 1 to 3, with TABLE_LIST, UPDATE_FILE and USER_PLAN at 5 to 7. The music
     * sources reuse 1 and 2, and the play modes use 0 for sequential and 1 for random.
     */
    public static final int ALL_LIST=1;
    public static final int ENJOY_LIST=2;
    public static final int MUSIC_LIST=3;
    public static final int LOCAL_MUSIC=2;
    public static final int BLUE_MUSIC=1;
    public static final int TABLE_LIST=6;
    public static final int UPDATE_FILE=7;
    public static final int USER_PLAN=5;
    public static final int RANDOM_PLAY=1;
    public static final int SEQUENTIAL_PLAY=0;
    public static final int FIIL_WIRELESS=2;

    /**
     * 0 means success; 1 to 3 are the failure outcomes.
     */
    public static final int RecognitionSuccess=0;
    public static final int RecognitionAgain=1;
    public static final int RecognitionNoContant=2;
    public static final int RecognitionNoNet=3;

    /**
     * Three consecutive stage values starting at 0.
     */
    public static final int A2DPTOGAIASTART=0;
    public static final int A2DPTOGAIAPOLL=1;
    public static final int A2DPTOGAIACHANGE=2;

    public static final int OFFLINE_SPORT_FILE=4;

    /**
     * Colors run from 1 to 7, and no color has the value 0.
     */
    public static final int COLOR_BLUE=1;
    public static final int COLOR_GREEN=2;
    public static final int COLOR_CYAN=3;
    public static final int COLOR_RED=4;
    public static final int COLOR_PURPLE=5;
    public static final int COLOR_YELLOW=6;
    public static final int COLOR_WHILE=7;

    /**
     * Sport modes run from 0 to 4.
     */
    public static final int SPORT_MODE_WALK=0x0;
    public static final int SPORT_MODE_RUN=0x1;
    public static final int SPORT_MODE_BICYCLE= 0x2;
    public static final int SPORT_MODE_AerobicsYoga=0x3;
    public static final int SPORT_MODE_Gym=0x4;


    /**
     * These codes all lie between 247 and 255, above every value in the earlier result block
     * (which tops out at 80), and all fit in one unsigned byte.
     */
    public static final int TimeOutCode=255;
    public static final int No_SupportCode=253;
    public static final int NoConnectCode=252;
    public static final int NoAllMusicInfoCode=251;
    public static final int CsrCheckFailCode=250;
    public static final int UpdateFileNoExistCode=249;
    public static final int UpdateFailCode=248;
    public static final int OpenFailCode=247;
    public static final int DataLenErrorCode=254;

    /**
     * Package-visible and static, so every DeviceInfo and caller in this package shares one table.
     * It is null until init runs. Keys are resolved command codes and values are method-name
     * strings.
     */
    static Map<Integer,String> sMap;


    /**
     * Idempotent: once sMap exists, any later call returns at this check without rebuilding or
     * re-resolving anything.
     */
    public static void init(){
        if(sMap!=null){
            return;
        }
        sMap=new HashMap<>();
        // Each key comes from lookupGaiaInt, which returns 0 when resolution fails. Every name
        // that fails therefore lands on key 0, and the last such put wins. Likewise, two names
        // that resolve to the same code keep only the later method name.
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_WBS"), "analysisWBS");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_WBS"), "analysisSetWBS");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_MULTIPOINT"), "analysisMultipoint");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_MULTIPOINT"), "analysisSetMultipoint");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_SHUTDOWNTIME"), "analysisShutDownTime");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_SHUTDOWNTIME"), "analysisSetShutDownTime");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_LANGUAGE"), "analysisLanguage");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_LANGUAGE"), "analysisSetLanguage");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_BRIGHT"), "analysisBright");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_BRIGHT"), "analysisSetBright");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_VOLUME"), "analysisVolume");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_VOLUME"), "analysisSetVolume");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_WEAR"), "analysisWear");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_WEAR"), "analysisSetWear");
        sMap.put(lookupGaiaInt("FFCOMMAND_CONFIG_GET_FIIL_LED_MODE"), "analysisLedMode");
        sMap.put(lookupGaiaInt("FFCOMMAND_CONFIG_SWITCH_FIIL_LED_MODE"), "analysisSetLedMode");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_LED_COLOR"), "analysisLedColor");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_LED_COLOR"), "analysisSetLedColor");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_CONFIG_SDS"), "analysisSDS");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_CONFIG_SDS"), "analysisSetSDS");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_APTX"), "analysisAPTX");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_APTX"), "analysisSetAPTX");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_SEARCH"), "analysisSearch");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_SEARCH"), "analysisSetSearch");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_EQ"), "analysisEQ");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_EQ"), "analysisSetEQ");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_ANC"), "analysisGetAnc");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_ANC"), "analysisSetAnc");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_MAF"), "analysisGetMaf");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_MAF"), "analysisSetMaf");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_3D"), "analysisGet3D");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_3D"), "analysisSet3D");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_RESET"), "analysisSetReset");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_ADDRESS"), "analysisGetAddress");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_SEQCODE"), "analysisGetSeqcode");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_BATTERY_LEVEL"), "analysisGetBatteryLevel");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_BATTERY_CHARGE"), "analysisGetBatteryCharge");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_CHARGE_CONNECT"), "analysisGetBatteryConnect");
        sMap.put(lookupGaiaInt("FFCOMMAND_LANGUAGE_HINT"), "analysisLanguagehint");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_USERINFO"), "analysisUserInfo");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_VOICE_DIAL_MODE"), "analysisSetVoideDialMode");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_VOICE_DIAL_MODE_STATE"), "analysisVoideDialMode");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_OFFLINE_MEDIA_DATA"), "analysisOfflineMediaData");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_EARTYPE"), "analysisEarType");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_VERSION"), "analysisVersion");
        sMap.put(lookupGaiaInt("FFCOMMAND_FIRMWARE_VERSION"), "analysisFirmwareVersion");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_USER_ID"), "analysisUserId");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_USER_ID"), "analysisSetUserId");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_NECKLACE_MODE"), "analysisNecklace");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_NECKLACE_MODE"), "analysisSetNecklace");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_STATUS"), "analysisStatus");
        sMap.put(lookupGaiaInt("FFCOMMAND_PALY"), "analysisPlay");
        sMap.put(lookupGaiaInt("FFCOMMAND_PAUSE"), "analysisPause");
        sMap.put(lookupGaiaInt("FFCOMMAND_NEXT"), "analysisNext");
        sMap.put(lookupGaiaInt("FFCOMMAND_PREVIOUSE"), "analysisPreviouse");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_PLAY_MODE"), "analysisSetPlayMode");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_PLAY_MODE"), "analysisPlayMode");
        sMap.put(lookupGaiaInt("FFCOMMAND_SWITCH_PLAYLIST"), "analysisPlaylist");
        sMap.put(lookupGaiaInt("FFCOMMAND_SWITCH_EARMODE"), "analysisSetEarmode");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_EARMODE"), "analysisEarmode");
        sMap.put(lookupGaiaInt("FFCOMMAND_EVENT_NOTIFICATION"), "analysisEventId");
        // These two names use the COMMAND_ prefix rather than FFCOMMAND_, but they are resolved
        // through the same lookup.
        sMap.put(lookupGaiaInt("COMMAND_DFU_REQUEST"), "analysisAppAlready");
        sMap.put(lookupGaiaInt("COMMAND_EVENT_NOTIFICATION"), "setDfuState");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_SPORT_START"), "analysisStartSport");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_SPORT_STOP"), "analysisEndSport");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_ACTIVITY_MODE"), "analysisSetActivityMode");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_ACTIVITY_MODE"), "analysisActivityMode");
        sMap.put(lookupGaiaInt("FFCOMMAND_ACTIVITY_DATA"), "analysisActivityData");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_TOTAL_ACTIVITY_GOAL"), "analysisSetActivityGoal");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_TOTAL_ACTIVITY_GOAL"), "analysisActivityGoal");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_HISTORICAL_DATA"), "analysisHistoryData");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_ONE_WAY_STEP"), "analysisSportStep");
        sMap.put(lookupGaiaInt("FFCOMMAND_SET_PACE_LENGTH_ACTIVITY"), "analysisPaceLength");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_TOTAL_DETAIL_STEP"), "analysisTotalHourStep");
        sMap.put(lookupGaiaInt("FFCOMMAND_START_TRIAL_MODE"), "analysisStartTrialMode");
        sMap.put(lookupGaiaInt("FFCOMMAND_END_TRIAL_MODE"), "analysisEndTrialMode");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_DISK_SPACE"), "analysisDiskSpace");
        sMap.put(lookupGaiaInt("FFCOMMAND_DELETE_FILE"), "analysisDeleteFile");
        sMap.put(lookupGaiaInt("FFCOMMAND_GET_TOTAL_STEP"), "analysisTotalStep");
        sMap.put(lookupGaiaInt("FFCOMMAND_BURN_IN_STATUS"), "analysisBurnIn");
    }

    // Resolves a GAIA command constant by name through ReflectUtils; returns 0 on failure
    private static int lookupGaiaInt(String name){
        // The class and method are looked up again on every call, so init repeats this reflective
        // work once per table entry.
        try {
            Class<?> aClass = Class.forName("com.zaldevio.sdk.utils.ReflectUtils");
            // getDeclaredMethod finds methods declared on ReflectUtils itself, including private
            // ones, but not inherited ones. setAccessible is what lets a private method be
            // invoked.
            Method method = aClass.getDeclaredMethod("getGaiaIntValue", String.class);
            method.setAccessible(true);
            // Passing null as the receiver works only for a static method. The boxed result is
            // unboxed by the cast, so a null return would throw NullPointerException, which none
            // of the catch clauses below handle. InvocationTargetException wraps whatever
            // getGaiaIntValue itself threw.
            int value = (int) method.invoke(null, name);
            return value;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached after any caught exception. init then uses this 0 as a map key.
        return 0;
    }

}
