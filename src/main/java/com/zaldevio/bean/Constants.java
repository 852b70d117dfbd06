/*
 * Holds app-wide state in mutable public static fields, each with a getter and setter that only
 * read or write it. Beside them sit fixed string keys and integer codes shared across the program.
 * The mutable values live only in memory, start from their initializers each time the process
 * starts, and are read and written without synchronization.
 */
package com.zaldevio.bean;

/**
 * 配置的常量
 */

public class Constants {
    /**
     * Fields are public, so code may write them directly; the setters add nothing beyond the
     * assignment.
     */
    public static boolean capActivity = false;
    public static boolean buttonContend = false;
    public static int haveAddress = 0;
    /**
     * No initializer, so this reads false until setNewEdition is called.
     */
    public static boolean newEdition;
    /**
     * 启动页数据
     **/
    public static Object splashObject;

    public static Object getSplashData() {
        return splashObject;
    }

    public static void setSplashData(Object splashObject) {
        Constants.splashObject = splashObject;
    }

    public static boolean isNewEdition() {
        return newEdition;
    }

    public static void setNewEdition(boolean newEdition) {
        Constants.newEdition = newEdition;
    }

    public static int getHaveAddress() {
        return haveAddress;
    }

    public static void setHaveAddress(int haveAddress) {
        Constants.haveAddress = haveAddress;
    }

    public static boolean isButtonContend() {
        return buttonContend;
    }

    public static void setButtonContend(boolean buttonContend) {
        Constants.buttonContend = buttonContend;
    }

    public static boolean isCapActivity() {
        return capActivity;
    }

    public static void setCapActivity(boolean capActivity) {
        Constants.capActivity = capActivity;
    }

    /**
     * Starts at 0 and changes only through direct writes or setLogNumber.
     */
    public static int logNumber = 0;

    public static int getLogNumber() {
        return logNumber;
    }

    public static void setLogNumber(int logNumber) {
        Constants.logNumber = logNumber;
    }

    /**
     * These static final Strings are compile-time constants, so the compiler copies the literal
     * into each class that uses them; after changing one, every user must be rebuilt. The literal,
     * not the constant name, is what gets compared, so renaming a constant is harmless but editing
     * a literal changes the key.
     */
    public static final String SEARCH_ASSISTANT_KEY = "search_assistant";
    public static final String SEARCH_LANGUAGE_KEY = "searchlanguage";
    public static final String SEARCH_ONLINE_KEY = "searchonline";
    public static final String SEARCH_QUALITY_KEY = "searchquality";
    public static final String SEARCH_STOP_KEY = "searchstop";
    public static final String SPODIFY_FRIDT_KEY = "spodifyfridt";
    public static final String SPODIFY_SHOW_KEY = "spodifyshow";
    public static final String SPODIFY_PREIUM_KEY = "spodifypreium";
    public static final String HEALTHY_INFORMATION_KEY="hearlthyinformation";
    public static final String RECENTLY_F006_KEY = "RECENTLY_F006";
    public static final String RECENTLY_EAR_KEY = "RECENTLY_EAR";
    public static final String SPORT_MODEL_MENU_KEY = "SPORT_MODEL_MENU";
    public static final String SPORT_VOICE_KEY = "sport_voice";
    public static final String SPORT_VOICE_ME_KEY = "sport-voice_me";
    public static final String SPORT_HEART_DOOR_KEY = "sportheartdoor";
    public static final String CALIBRATION_TIME_KEY = "Calibration_time";
    public static final String CALIBRA_TIME_KEY = "Calibra_time";
    public static final String F007_HEART_WEAR_KEY = "F007_HEART_WEAR";
    public static final String SPORT_HEART_WALK_KEY = "sportheartwalk";
    public static final String SPORT_HEART_RUN_KEY = "sportheartrun";
    public static final String SPORT_HEART_RUN_INDOOR_KEY = "sportheartrunindoor";
    public static final String SPORT_HEART_BICYCLE_KEY = "sportheartbicycle";
    public static final String SPORT_HEART_HICKEY_KEY = "sporthearthickey";
    public static final String SPORT_HEART_WOJA_KEY = "SPORTheartwoja";
    public static final String SPORT_MODE_KEY="sportmode";
    public static final String TOTAL_CALR_AND_DISTANCE_KEY="total_calr_and_distance";
    public static final int REQUEST_CODE = 6287;
    /**
     * CODE_0 to CODE_20 each equal their own number, so CODE_n == n, and OPTION_0 and OPTION_1
     * share the values of CODE_0 and CODE_1; code comparing an int against them cannot tell which
     * set was meant.
     */
    public static final int CODE_3=3;
    public static final int CODE_4=4;
    public static final int CODE_5=5;
    public static final int CODE_6=6;
    public static final int CODE_7=7;
    public static final int CODE_8=8;
    public static final int CODE_9=9;
    public static final int CODE_10=10;
    public static final int CODE_11=11;
    public static final int CODE_12=12;
    public static final int CODE_13=13;
    public static final int CODE_14=14;
    public static final int CODE_15=15;
    public static final int CODE_16=16;
    public static final int CODE_17=17;
    public static final int CODE_18=18;
    public static final int CODE_19=19;
    public static final int CODE_20=20;
    public static final String HEART_RATE_PARAMS_KEY = "heart_rate_params";//存入心率参数
    public static final String FATIGUE_STRENGTH_KEY = "fatigue_strength";//疲劳强度key
    public static final String CHECK_NETWORK_KEY = "checkNetwork";
    public static final String ENABLE_CACHE_KEY = "enableCache";
    public static final String VERSION_AND_LANGUAGE_KEY = "version_and_lanager";
    public static final String USER_LOGIN_PLATFORM_KEY = "uer_login_plat";
    public static final int OPTION_0 = 0;
    public static final int OPTION_1 = 1;
    public static final String BLUE_ADDRESS_KEY="blueaddress";
    public static final String HEATSET_TIME_KEY="heatset_time";
    public static final String VOICE_PLAY_KEY = "voide_play";
    public static final String MAX_HEART_RATE_KEY = "max_heart_rate";  //存入最大心率
    public static final String STATIC_HEART_RATE_KEY = "static_heart_rate";  //存入安静心率
    public static final String VOICE_SWITCH_KEY = "voide_switch";
    public static final String DIALOG_FIRST_HEART_KEY = "DIALOG_FIRST_HEART";
    /**
     * Mutable, with no accessor; starts false.
     */
    public static boolean enabledFlag = false;
    /**
     * Not final, unlike the other keys, so it can be reassigned at run time and is read from this
     * field rather than inlined into callers.
     */
    public static String UNIT_SYSTEM_KEY="Imperial_System";  //公英制

    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    /**
     * 签名key
     */
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";


    /**
     * Null until some caller assigns it.
     */
    public static String cachedValue;


    /**
     * 50小时（毫秒）
     */
    public static final long TIMER_INTERVAL = 180000000L;
    /**
     * Further key literals; they behave like the keys above, inlined at compile time.
     */
    public static final String MULTIMEDIA_VOLUME_KEY = "multimediavolume";

    public static final  String  INFO_VERSION_NAME_KEY="infoversionName";
    public static final String RECENTLY_ADDRESS_KEY = "recentlyAddress";
    public static final String SPLASH_DATA_KEY = "splashData";
    public static final String VIDEO_VOICE_KEY = "videovoice";
    public static final String GET_EAR_MODEL_KEY="getearmodel";
    public static final String MODE_KEY="mode";
    public static final String ENTER_CHOOSE_KEY="enterChoose";
    public static final String CHOOSE_MAIN_KEY="choose_main";
    public static final String ENTER_BOUND_KEY="enterBound";
    public static final String ENTER_MAIN_KEY="enterMain";
    public static final String BLUE_FLAG_KEY ="blue_flag";
    public static final String INDEX_ADDRESS_KEY="indexadress";
    public static final String BIND_HEATSET_INFO_KEY="bind_heatset_info";
    public static final String USER_ID_FOR_EAR_KEY="userIDforEAR";
    public static final String XUNFEI_OR_WEIRUAN_KEY="xunfeiorweiruan";
    public static final String OFFLINE_STORE_KEY="offlinestore";
    public static final String FIIL_SHOP_KEY="fiilshop";
    public static final String AFTER_SALES_POLICY_URL_KEY="shou_hou_plicy_url";
    public static final String XUNFEI_OR_WEIRUAN_EN_KEY="xunfeiorweiruanen";
    public static final String MUSIC_NOTIFICATION_KEY="comFiilmusicnotificion";
    public static final String WHERE_TO_ABOUT_KEY="wheretoAbout";
}
