/*
 * A process-wide store for headset step data and the figures derived from it. getSportDate loads
 * the daily rows from AppDatabaseManager once, pads them into whole weeks and caches them in
 * sportData, which getLineCount and getUpdateData then read. Other methods turn the user profile
 * into clock and profile values for the device, and into stride, distance and calorie estimates.
 * The rest moves data between the database and the server: finding missing days, saving server
 * rows on a background executor, and uploading the latest day when its step count changes.
 * getLineCount needs sportData to be loaded first; clean drops both the singleton and that cache.
 */
package com.zaldevio.utils;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zaldevio.bean.Constants;
import com.zaldevio.bean.SportDataBean;
import com.zaldevio.bean.UserInfo;
import com.zaldevio.callback.HealthChangeCallback;
import com.zaldevio.callback.StepCountCallback;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.helper.HealthyInfoHelper;
import com.zaldevio.sdk.manager.FiilManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import cn.seldato.skin.manager.bean.DailySportData;
import cn.seldato.skin.manager.util.DateUtils;

public class SportDataManager {
    public static final int GENDER_MALE = 0;
    public static final int GENDER_FEMALE = 1;
    private static SportDataManager instance;
    /**
     * Used by getSportDate as the preferred address when the caller passes no mac; it starts
     * empty, so the saved "RECENTLY_F006" address is used until setDeviceAddrServer is called.
     */
    private static String deviceAddress = "";//当前F006地址
    private static int noIdTotalStep;//未区分用户，千总步数
    private static int stepRealtime;//实时千步率


    private SportDataManager() {
    }

    /**
     * The year is counted from 1970, and the month is shifted to 1..12 because Calendar.MONTH
     * starts at 0; the other fields use local time as they are.
     */
    public  int[] getCurrentTime_07() {
        Calendar c  = Calendar.getInstance();
        int[] time = new int[]{
                c.get(Calendar.YEAR)-1970,
                c.get(Calendar.MONTH)+1,
                c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE),
                c.get(Calendar.SECOND),
        };
        return time;
    }

    /**
     * Creates the instance lazily under the class lock; after clean() sets it to null, the next
     * call builds a fresh instance with an empty cache.
     */
    public static SportDataManager getInstance() {
        if (instance == null) {
            synchronized (SportDataManager.class) {
                if (instance == null) {
                    instance = new SportDataManager();
                }
            }
        }
        return instance;
    }
    /**
     * Shared cache of daily rows, filled by getSportDate and reset by clean; volatile so a list
     * published under the lock is seen by other threads.
     */
    volatile ArrayList<DailySportData> sportData;
    public ArrayList<DailySportData> getSportDate(Context context, int userId, String mac) {
        // With no mac given, the server address set through setDeviceAddrServer wins, then the
        // saved recent address; if both are empty, mac stays empty.
        if (TextUtils.isEmpty(mac)) {
            String deviceAddrServer = getDeviceAddrServer();
            String macRecently = PrefsUtils.getString(context, "RECENTLY_F006");
            if (TextUtils.isEmpty(deviceAddrServer)) {
                if (!TextUtils.isEmpty(macRecently)) {
                    mac = macRecently;
                }
            } else {
                mac = deviceAddrServer;
            }
        }
        if (sportData == null || sportData.size() == 0) {
            synchronized (SportDataManager.class) {
                // An empty result from the database leaves the cache empty, so the next call
                // queries the database again.
                if (sportData == null || sportData.size() == 0) {
                    AppDatabaseManager appDatabaseManager = new AppDatabaseManager(context);
                    ArrayList<DailySportData> loaded = appDatabaseManager.getSportDates(context, userId, mac);
                    // 填充数据
                    int dataSize = loaded.size()%7;
                    if (dataSize!=0) {
                        long timestemp = 0;
                        if (loaded==null) getSportDate(context, userId, mac);
                        // Read before any insertion, so every blank day is dated from the first
                        // row the database returned.
                        timestemp = loaded.get(0).getTimestemp();
                        for (int i = 0; i < 7 - dataSize; i++) {
                            DailySportData tmp = new DailySportData(userId, mac);
                            if (loaded==null) getSportDate(context, userId, mac);
                            loaded.add(i,tmp);
                            int[] data = new int[24];
                            //初始化数组
                            for (int j = 0; j < data.length; j++) {
                                data[j] = 0;
                            }
                            tmp.setData(data);
                            tmp.setTimestemp(timestemp - (7 - dataSize -i) * (24 * 3600 * 1000));
                        }
                    }
                    // Assigned only after padding is done, so readers of the volatile field never
                    // see a partly filled week.
                    sportData = loaded;
                }
            }
        }
        return sportData;
    }

    /**
     * Number of week rows: 14 entries give 2 and 15 give 3. sportData must already be non-null.
     */
    public int getLineCount() {
        if (sportData.size()==0){
            return 0;
        }
        if (sportData.size()%7!=0){
            return sportData.size()/7+1;
        }else{
            return sportData.size()/7;
        }
    }

    /**
     * Builds five values: the day count split into high and low parts, then hour, minute and
     * second, all shifted by 28,800,000 ms (8 h) from UTC.
     */
    public int[] getCurrentTime() {
        int[] time = new int[5];
        Date date = DateUtils.getCurrDate();
        //以天、小时、分、秒合成，先计算日期和小时
        long dayPart=date.getTime()/(3600*1000*24);

        long date_day = Long.valueOf(dayPart).intValue();

        int hourPart = (int) ((date.getTime() - (date_day*(3600*1000*24)-28800000))/(3600*1000));
        int date_hour = hourPart;
        if (hourPart>23){
            date_hour -=24;
            date_day++;
        }
        // Minutes and seconds are measured from the same shifted day start, so they stay
        // consistent after the day is incremented.
        long date_minute = (date.getTime() - (date_day*(3600*1000*24)-28800000))/(60*1000)-(date_hour*60);
        long date_second = (date.getTime() - (date_day*(3600*1000*24)-28800000))/1000-(date_hour*3600)-(date_minute*60);

        // For example, day 20000 gives high 78 and low 32, because 78 * 256 = 19968.
        int date_day_high=(int)(date_day/256);
        int date_day_low =(int)(date_day%256);

        time[0]=date_day_high;
        time[1]=date_day_low;
        time[2]=date_hour;
        time[3]=(int) date_minute;
        time[4]=(int) date_second;
        return time;
    }

    /**
     * Type 1 gives age, gender and activity mode; any other type gives weight and height. Each
     * value comes after its tag number as a high and a low part, and the (byte) casts make parts
     * above 127 negative: height 170 gives a low part of -86.
     */
    public int[] getUserInfo(Context context, int type) {
        int age;
        int gender;
        int height;
        int weight;
        UserInfo userInfo = HealthyInfoHelper.getInstance().getHearInfor();
        String birth = userInfo.getBirth();
        try {
            // Age is sent in months (years * 12). An unreadable birth date falls back to 20 as it
            // stands.
            age = DateUtils.getAge(DateUtils.parse(birth)) * 12;
        } catch (Exception e) {
            e.printStackTrace();
            age = 20;
        }
        int userSex = userInfo.getSex();
        if (userSex == 0) {
            userSex = 1;
        }
        // A stored sex of 0 or 1 gives 1, and 2 gives 0.
        gender = userSex%2;
        // Weight is sent in tenths: the default 60 becomes 600, sent as parts 2 and 88. A
        // non-numeric stored value makes Integer.valueOf throw.
        weight = Integer.valueOf(userInfo.getWeight() == null ? "60" : userInfo.getWeight()) * 10;
        height = Integer.valueOf(userInfo.getHeight() == null ? "170" : userInfo.getHeight());
        int[] values;
        if (type == 1) {// 设置用户信息指令
            int activityMode = PrefsUtils.getInt(context, "SPORT_MODEL_MENU");
            values = new int[]{16, (byte) (age >>> 8), (byte) age,
                    17, (byte) (gender >>> 8), (byte) gender,
                    32, (byte) (activityMode >>> 8), (byte) activityMode};
        } else {
            values = new int[]{18, (byte) (weight >>> 8), (byte) weight
                    , 19, (byte) (height >>> 8), (byte) height};
        }
        return values;
    }

    /**
     * The age in years, as in getUserInfo but unscaled: FiilManager.setAge scales it by 12 itself.
     */
    public int getAge() {
        int age;
        UserInfo userInfo = HealthyInfoHelper.getInstance().getHearInfor();
        String birth = userInfo.getBirth();
        try {
            age = DateUtils.getAge(DateUtils.parse(birth));
        } catch (Exception e) {
            e.printStackTrace();
            age = 20;
        }
        return age;
    }

    /**
     * Uses the same mapping as getUserInfo: 0 and 1 become 1, and 2 becomes 0.
     */
    public int getSex() {
        int sex;
        int userSex = HealthyInfoHelper.getInstance().getHearInfor().getSex();
        if (userSex == 0) {
            userSex = 1;
        }
        sex = userSex%2;
        return sex;
    }

    public int getActivityMode(Context context) {
        return PrefsUtils.getInt(context, "SPORT_MODEL_MENU");
    }

    /**
     * Plain weight, without the ×10 scaling used in getUserInfo.
     */
    public int getWeight() {
        int weight;
        UserInfo userInfo = HealthyInfoHelper.getInstance().getHearInfor();
        weight = Integer.valueOf(userInfo.getWeight() == null ? "60" : userInfo.getWeight());
        return weight;
    }

    public int getHeight() {
        int height;
        UserInfo userInfo = HealthyInfoHelper.getInstance().getHearInfor();
        height = Integer.valueOf(userInfo.getHeight() == null ? "170" : userInfo.getHeight());

        return height;
    }


    public int getActivityGoal() {
        int step = HealthyInfoHelper.getInstance().getHearInfor().getStepgoal();
        // A goal of 0 means unset and is reported as 8000 steps.
        if (step == 0) {
            step = 8000;
        }
        return step;
    }



    /**
     * Height "0" or null falls back to 170. Stride in mm, as setStepLength sends it, from the
     * height in cm: e.g. 170 * 4.13 gives 702. Sex 2 uses 4.15.
     */
    public int getStepLength() {
        UserInfo userInfo = HealthyInfoHelper.getInstance().getHearInfor();
        int h = Integer.valueOf(userInfo.getHeight() == null ? "0" : userInfo.getHeight());
        if (h == 0) {
            h = 170;
        } else {
            h = Integer.valueOf(userInfo.getHeight());
        }
        int sex = userInfo.getSex();
        if (sex == 2) {
            return (int) (h * 4.15f);
        } else {
            return (int) (h * 4.13f);
        }
    }

    /**
     * 运动监听
     */

    private static ArrayList<StepCountCallback> oneWayListeners;


    /**
     * The list is static, so it outlives clean(). A listener already present, compared with
     * equals, is not added a second time.
     */
    public void registOneWayListener(StepCountCallback oneWayListener) {
        if (oneWayListeners == null) {
            oneWayListeners = new ArrayList<>();
        }
        boolean is = false;
        for (int i = 0; i < oneWayListeners.size(); i++) {
            StepCountCallback stepCountCallback = oneWayListeners.get(i);
            if (stepCountCallback.equals(oneWayListener)) {
                is = true;
                break;
            }
        }
        if (!is) {
            oneWayListeners.add(oneWayListener);
        }


    }

    public ArrayList<StepCountCallback> getSportListener() {
        return oneWayListeners;
    }


    /**
     * Removing the last listener sets the list back to null, so getSportListener can return null.
     */
    public void unRegistOnWayListener(StepCountCallback stepBackInterface) {
        if (oneWayListeners == null) {
            return;
        }
        oneWayListeners.remove(stepBackInterface);
        if (oneWayListeners.size() == 0) {
            oneWayListeners = null;
        }
    }

    /**
     * Holds the last result of setDis; getDis and getDisArray both return it.
     */
    private static int distance = 0;//运动距离

    /**
     * Height is in cm, taken either from the height field or from heightbs in inches × 2.54,
     * depending on UNIT_SYSTEM_KEY; 0 or null falls back to 170. The stride in cm times steps,
     * divided by 100, gives metres: 170 × 0.413 × 1000 / 100 gives 702. Sex 2 uses 0.415.
     */
    public void setDis(Context context, int steps) {
        float height;
        UserInfo userInfo = HealthyInfoHelper.getInstance().getHearInfor();
        if (PrefsUtils.getBoolean(context, Constants.UNIT_SYSTEM_KEY)) {
            String fh = userInfo.getHeight();
            int h = Integer.valueOf(fh == null ? "0" : fh);
            if (h == 0) {
                height = 170;
            } else {
                height = Integer.valueOf(userInfo.getHeight());
            }
        } else {
            String fhbs = userInfo.getHeightbs();
            int hbs = Integer.valueOf(fhbs == null ? "0" : fhbs);
            if (hbs == 0) {
                height = 170;
            } else {
                height = Integer.valueOf(userInfo.getHeightbs()) * 2.54f;
            }
        }
        int sex = userInfo.getSex();
        if (sex == 2) {
            distance = (int) (height * 0.415f * steps / 100);
        } else {
            distance = (int) (height * 0.413f * steps / 100);
        }
    }

    public int getDis() {
        return distance;
    }

    public int getDisArray() {
        return distance;
    }


    /**
     * Drops the singleton and the cached rows. The static listener list and the device fields are
     * kept; callers still holding the old instance keep its state.
     */
    public void clean() {
        instance = null;
        sportData = null;
    }


    // 活动数据变化回调
    private ArrayList<HealthChangeCallback> healthListeners;
    /**
     * Step total of the latest day when it was last reported. It starts at 0, so a day with 0
     * steps is never reported first.
     */
    private float lastStep = 0;

    public ArrayList<HealthChangeCallback> getmHealthListers() {
        return healthListeners;
    }

    /**
     * Unlike registOneWayListener, this adds duplicates.
     */
    public void registHealthChangeLister(HealthChangeCallback healthChangeLister) {
        if (healthListeners == null) healthListeners = new ArrayList<>();
        healthListeners.add(healthChangeLister);
    }

    public void unRegistHealthChangeLister(HealthChangeCallback healthChangeLister) {
        if (healthListeners != null) {
            healthListeners.remove(healthChangeLister);
            if (healthListeners.size() == 0) {
                healthListeners = null;
            }
        }
    }


    /**
     * Returns 28 timestamp strings, oldest first, for day offsets -27 through 0.
     */
    public ArrayList<String> getDayThirtyData() {
        ArrayList<String> dateLast28Days = new ArrayList<>();
        for (int i = 0; i < 28; i++) {
            String last28Days = String.valueOf(DateUtils.getFormatDateTimeToTime(DateUtils.getDateBeforeOrAfter(i - 27)).getTime());
            dateLast28Days.add(last28Days);
        }
        return dateLast28Days;
    }

    /**
     * 保存服务端运动数据，并记录缺失数据；服务器数据在线程中入库
     *
     * @return 缺失数据
     */
    public ArrayList<SportDataBean> CompareServiceData(Context context, Handler handler, int uid, String mac, List<SportDataBean> sportDataList) {
        ExecutorService executorServe = null;
        // A null list gives null, not an empty list.
        if (sportDataList == null) return null;
        AppDatabaseManager appDatabaseManager = new AppDatabaseManager(context);
        //应用中断期间缺失数据
        ArrayList<SportDataBean> sportData = new ArrayList<>();
        //计算缺失了多少天数据
        for (int i = 0; i < sportDataList.size() - 1; i++) {
            int days = (int) ((sportDataList.get(i + 1).getTimestemp() - sportDataList.get(i).getTimestemp()) / (24 * 3600 * 1000));
            if (days > 1) {
                for (int j = 0; j < days - 1; j++) {
                    SportDataBean sportDataBean = appDatabaseManager.getUploadData(uid, mac, sportDataList.get(i).getTimestemp() + (j + 1) * 24L * 3600 * 1000);
                    if (sportDataBean != null && sportDataBean.getTimestemp() != 0) {
                        sportData.add(sportDataBean);
                    }
                }
            }
        }
        //服务数据入库
        if (context instanceof Activity) {
            executorServe = AppStateAccessor.getInstance().getExecutorServe((Activity) context);
        } else if (context instanceof Service) {
            executorServe = AppStateAccessor.getInstance().getExecutorServe((Service) context);
        }
        if (executorServe!=null){
            executorServe.execute(new SportDataSaveTask(this, appDatabaseManager, sportDataList,context,uid,mac,handler));
        }
        return sportData;
    }



    //上传APP更新数据
    public ArrayList<SportDataBean> getUpdateData(Context context) {
        // The MD5 of the headset address is used both as the cache lookup key and as the uploaded
        // mac.
        String mac = FiilManager.getInstance().getDeviceInfo().getBlueAddress();
        mac = Md5Util.getMD5Str(mac);
        int uid = PrefsUtils.getInt(context, "userIDforEAR");
        // Only a null cache is reloaded. An existing cache is reused even if it was loaded for
        // another mac, and an empty one returns null on the next line.
        if (sportData == null) getSportDate(context, uid, mac);
        if (sportData.size() == 0) return null;
        //获取时间最晚的一天
        DailySportData dailySportData = sportData.get(sportData.size() - 1);
        //步数发生变化，才给服务端上传数据
        if (dailySportData.getStep() == lastStep) return null;
        lastStep = dailySportData.getStep();
        ArrayList<SportDataBean> sportDataBeens = new ArrayList<>();
        SportDataBean sportDataBean = new SportDataBean();
        sportDataBeens.add(sportDataBean);
        sportDataBean.setUid(uid);
        sportDataBean.setMac(mac);
        sportDataBean.setTimestemp(dailySportData.getTimestemp());
        sportDataBean.setStepdata(dailySportData.getDataToString());
        return sportDataBeens;
    }

    //手环数据上传到服务器
    public void uploadStep(Context contex, String url2ServiceSport, ArrayList<SportDataBean> sportDataBeens) {
        int userId = PrefsUtils.getInt(contex, "userIDforEAR");
        // Sends nothing when there is no user id while the headset is connected; with no id and no
        // connection it still posts uid 0.
        if (userId == 0 && FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
            return;
        }
        if (sportDataBeens == null || sportDataBeens.size() == 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("oper", "1");
        params.put("uid", String.valueOf(userId));
        params.put("steplist", JSON.toJSONString(sportDataBeens));
        // Posted with request code 130 and no callback.
        HttpRequestManager.getInstance().requestByPost(url2ServiceSport, params, null, 130);
    }


    //---------------------卡路里计算
    float strideRatioLong = 0.415f;
    float strideRatioShort = 0.413f;
    float metersPerMile = 1609.344f;
    /**
     * Equals 160934.4 cm, so calculatePace can work from a stride in cm.
     */
    float centimetersPerMile = metersPerMile * 100;
    float percentScale = 100;
    float metersPerKilometer = 1000f;
    float secondsPerHour = 3600f;
    int hoursPerDay = 24;


    /**
     * Gives miles per hour: a stride of 70.55 cm over 6000 steps in 3600 s gives 423300 / 160934.4
     * ≈ 2.63. A time of 0 gives Infinity, or NaN with 0 steps, following float rules.
     */
    float calculatePace(float strideLength, int stepCount, long timeElapsed) {
        float totalDistance = strideLength * stepCount;
        float totalMiles = totalDistance / centimetersPerMile;
        return totalMiles / ((float) timeElapsed / secondsPerHour);
    }

    /**
     * A pace of 0 gives 1.0 and a pace between 0 and 2 gives 2.0. Otherwise the table row with the
     * nearest pace is used: 2.63 is 0.13 from 2.5 and 0.37 from 3.0, so it gives 3.0. Ties keep
     * the earlier row because the test is strict <.
     */
    float getMetValue(float pace) {
        if (pace == 0.0f) {
            return 1.0f;
        }
        if (pace > 0.0f && pace < 2.0f) {
            return 2.0f;
        }
        float[][] metDataTable = {
                {2.0f, 2.8f},
                {2.5f, 3.0f},
                {3.0f, 3.5f},
                {3.5f, 4.3f},
                {4.0f, 6.0f},
                {4.5f, 7.0f},
                {5.0f, 8.3f},
                {5.2f, 9.0f},
                {6.0f, 9.8f},
                {6.7f, 10.5f},
                {7.0f, 11.0f},
                {7.5f, 11.8f},
                {8.0f, 11.8f},
                {8.6f, 12.3f},
                {9.0f, 12.8f},
                {10.0f, 14.5f},
                {11.0f, 16.0f},
                {12.0f, 19.0f},
                {13.0f, 19.8f},
                {14.0f, 23.0f}
        };
        float met = 1.0f;
        int index = 0;
        float nearest = Math.abs(pace - metDataTable[0][0]);
        // The 20 here matches the number of table rows.
        for (int i = 0; i < 20; i++) {
            if (Math.abs(pace - metDataTable[i][0]) < nearest) {
                nearest = Math.abs(pace - metDataTable[i][0]);
                index = i;
            }
        }
        met = metDataTable[index][1];
        return met;
    }


    /**
     * @param stepCount     步数
     * @param timeInSeconds 以秒为单位的时间
     */
    public double getCalorie(int gender, int weight, int height, int age, int stepCount, long timeInSeconds) {
        double restingMetabolicRate = getBasalMetabolism(gender, weight, height, age);
        float actualStrideLength = getStrideFactor(gender, height);
        float pace = calculatePace(actualStrideLength, stepCount, timeInSeconds);
        float met = getMetValue(pace);
        double calories = restingMetabolicRate / hoursPerDay * met * (timeInSeconds / secondsPerHour);
        return calories;
    }

    /**
     * Genders 0 and 1 both take 0.415 × height; any other value takes 0.413.
     */
    private float getStrideFactor(int gender, int height) {
        float factor;
        if (gender != GENDER_MALE && gender != GENDER_FEMALE) {
            factor = height * 0.413f;
        } else {
            factor = height * 0.415f;
        }
        return factor;
    }

    /**
     * 基础代谢（即静止代谢）是指人体在安静而又不受其他因素影响的状态下的能量消耗，亦即维持人体基本生命活动所需要的能量，称其为基础代谢率。
     *
     * @param gender 性别
     * @param weight 体重
     * @param height 身高
     * @param age    年龄
     */
    double getBasalMetabolism(int gender, int weight, int height, int age) {
        double basalMetabolism = 0d;
        // Genders 0 and 1 both use the first formula; any other value uses the second.
        if (gender == GENDER_MALE || gender == GENDER_FEMALE) {
            basalMetabolism = 66.473 + 5.0033 * height + 13.7516 * weight - 6.755 * age;//男
        } else {
            basalMetabolism = 655.0955 + 1.8496 * height + 9.5634 * weight - 4.6756 * age;//女
        }
        return basalMetabolism;
    }

    /******
     * F006相关
     *****/
    public static String getDeviceAddrServer() {
        //当前地址
        return deviceAddress;
    }

    /**
     * getSportDate reads this when it is called without a mac.
     */
    public static void setDeviceAddrServer(String deviceAddr) {
        //当前地址
        deviceAddress = deviceAddr;
    }

    public static int getNoIdTotalStep() {
        //未区分用户千步总步数
        return noIdTotalStep;
    }

    public static void setNoIdTotalStep(int step) {
        //未区分用户千步总步数
        noIdTotalStep = step;
    }

    public static int getStepRealtime() {
        //实时步数
        return stepRealtime;
    }

    public static void setStepRealtime(int step) {
        //实时步数
        stepRealtime = step;
    }


    /**
     * A uid of 0 sends nothing. Otherwise the uid is posted with request code 139, and
     * TotalCalorieCallback handles the reply.
     */
    public void getHeartTotalData(Context context, String url, int uid) {
        if (uid == 0) return;
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(uid));
        HttpRequestManager.getInstance().requestByPost(url, params, 139, new TotalCalorieCallback(this, context));
    }
}
