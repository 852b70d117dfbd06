/*
 * Holds the live state of one heart-rate sport session in a single shared instance. It turns each
 * incoming data row, given as parallel key and value lists, into display strings and distance,
 * pace, speed and calorie figures. Speed samples collected by setSpeeds feed the pace and speed
 * slots, so the top-string methods return null until the first sample exists. cleanData, also
 * reached through setIsHeartWear(true), wipes that state between sessions. Voice announcements go
 * through setVoideInfo, which records a baseline step whenever the stored voice preference changes
 * and then reports only when the distance or time step moves on.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.zaldevio.bean.AnimationInfo;
import com.zaldevio.bean.CaratProDataBean;
import com.zaldevio.bean.UserInfo;
import com.zaldevio.bluetoothserver.BlueToothService;
import com.zaldevio.callback.HeartDataCallback;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.global.R;
import com.zaldevio.helper.HealthyInfoHelper;
import com.zaldevio.sdk.manager.FiilManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class HeartSportManager {


    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static HeartSportManager instance;

    /**
     * Registered heart-data callbacks; null before the first registration and again after the last
     * one is removed.
     */
    private ArrayList<HeartDataCallback> heartListeners;

    /**
     * Adds the listener unless an equal one, compared with equals, is already present, creating
     * the list on first use; registering the same callback twice keeps one entry.
     */
    public void regeistCaratProHeartListener(HeartDataCallback listener) {
        if (heartListeners == null) {
            heartListeners = new ArrayList<>();
        }
        for (int i = 0; i < heartListeners.size(); i++) {
            if (heartListeners.get(i).equals(listener)) {
                return;
            }
        }
        heartListeners.add(listener);
    }

    /**
     * Returns the live list rather than a copy, and null when no listener is registered.
     */
    public ArrayList<HeartDataCallback> getCaratProHeartListeners() {
        return heartListeners;
    }

    /**
     * Drops the listener and releases the list once it is empty, so a later registration starts a
     * fresh list.
     */
    public void unRegeistCaratProHeartListener(HeartDataCallback listener) {
        if (heartListeners == null) return;
        heartListeners.remove(listener);
        if (heartListeners.size() == 0) {
            heartListeners = null;
        }
    }

    private int[] heartData;

    /**
     * Falls back to a new one-element array whenever no data has been stored.
     */
    public int[] getHEART_DATA() {
        if (heartData == null) {
            return new int[]{255};
        } else {
            return heartData;
        }
    }

    public void setHEART_DATA(int[] heart_data) {
        heartData = heart_data;
    }

    /**
     * 语音播报的距离间隔与时间间隔
     */
    private int[] voiceDistanceSteps = new int[]{1000, 2000, 3000, 5000};
    /**
     * Time announcement intervals. voiceIndex selects from this array or from voiceDistanceSteps
     * depending on voiceType, so it must be in range for the array in use: 0 to 2 here, 0 to 3 for
     * distance.
     */
    private int[] voiceTimeSteps = new int[]{180, 300, 600};

    /**
     * 手表界面显示各模式图标
     */
    private int[] sportDisplayIcons = {R.drawable.selector_sport_display_heart, R.drawable.selector_sport_display_distance,
            R.drawable.selector_sport_display_time, R.drawable.selector_sport_display_heart_average,
            R.drawable.selector_sport_display_heart_interval, R.drawable.selector_sport_display_oxygen, R.drawable.selector_sport_display_pace,
            R.drawable.selector_sport_display_pace_average, R.drawable.selector_sport_display_speed, R.drawable.selector_sport_display_speed_average,
            R.drawable.selector_sport_display_cadence, R.drawable.selector_sport_display_heat};

    /**
     * Each icon table runs parallel to the string array read by the matching get...Data method and
     * must be at least as long as that string array.
     */
    private int[] indoorIcons = {R.drawable.selector_sport_display_heart, R.drawable.selector_sport_display_distance,
            R.drawable.selector_sport_display_time, R.drawable.selector_sport_display_heart_interval, R.drawable.selector_sport_display_oxygen,
            R.drawable.selector_sport_display_pace, R.drawable.selector_sport_display_speed, R.drawable.selector_sport_display_cadence,
            R.drawable.selector_sport_display_heat};


    private int[] bicycleIcons = {R.drawable.selector_sport_display_heart, R.drawable.selector_sport_display_distance,
            R.drawable.selector_sport_display_time, R.drawable.selector_sport_display_heart_average,
            R.drawable.selector_sport_display_heart_interval, R.drawable.selector_sport_display_oxygen,
            R.drawable.selector_sport_display_pace, R.drawable.selector_sport_display_pace_average,
            R.drawable.selector_sport_display_speed, R.drawable.selector_sport_display_speed_average,
            R.drawable.selector_sport_display_heat};


    private int[] hickeyIcons = {R.drawable.selector_sport_display_heart, R.drawable.selector_sport_display_heart_average,
            R.drawable.selector_sport_display_time, R.drawable.selector_sport_display_heart_interval, R.drawable.selector_sport_display_oxygen,
            R.drawable.selector_sport_display_heat};

    /**
     * Speed samples for the current session, in the scaled form produced by setSpeeds; null until
     * the first sample and again after cleanData.
     */
    private ArrayList<Float> speeds = null;

    //实时卡路里
    private float heartCalrs = 0f;

    private HeartSportManager() {

    }

    /**
     * Builds one entry per outdoor mode label, keyed by its position, pairing the icon at the same
     * position with the label. An entry is marked shown when its position appears anywhere in
     * intArray. For example, twelve labels and intArray {0, 3, 6} give twelve entries with only
     * keys 0, 3 and 6 shown; duplicates mark the same entry, and values outside the label range
     * match nothing.
     */
    public SparseArray<AnimationInfo> getOutDoorData(Context context, int[] intArray) {
        String[] modeString = context.getResources().getStringArray(R.array.sport_display_step_mode);
        SparseArray<AnimationInfo> data = new SparseArray<>();
        for (int i = 0; i < modeString.length; i++) {
            boolean show = false;
            for (int j = 0; j < intArray.length; j++) {
                if (i == intArray[j]) {
                    show = true;
                }
            }
            data.put(i, new AnimationInfo(sportDisplayIcons[i], modeString[i], show));
        }
        return data;
    }


    /**
     * Same lookup as getOutDoorData, but against the indoor labels and the indoor icon table.
     */
    public SparseArray<AnimationInfo> getInDoorData(Context context, int[] intArray) {
        String[] modeString = context.getResources().getStringArray(R.array.sport_display_indoor_mode);
        SparseArray<AnimationInfo> data = new SparseArray<>();
        for (int i = 0; i < modeString.length; i++) {
            boolean show = false;
            for (int j = 0; j < intArray.length; j++) {
                if (i == intArray[j]) {
                    show = true;
                }
            }
            data.put(i, new AnimationInfo(indoorIcons[i], modeString[i], show));
        }
        return data;
    }

    /**
     * Same lookup as getOutDoorData, against the bicycle labels and the bicycle icon table.
     */
    public SparseArray<AnimationInfo> getBicycleData(Context context, int[] intArray) {
        String[] modeString = context.getResources().getStringArray(R.array.sport_display_bicycle_mode);
        SparseArray<AnimationInfo> data = new SparseArray<>();
        for (int i = 0; i < modeString.length; i++) {
            boolean show = false;
            for (int j = 0; j < intArray.length; j++) {
                if (i == intArray[j]) {
                    show = true;
                }
            }
            data.put(i, new AnimationInfo(bicycleIcons[i], modeString[i], show));
        }
        return data;
    }

    /**
     * Same lookup as getOutDoorData, against the hickey labels and the hickey icon table.
     */
    public SparseArray<AnimationInfo> getHickeyData(Context context, int[] intArray) {
        String[] modeString = context.getResources().getStringArray(R.array.sport_display_hickey_mode);
        SparseArray<AnimationInfo> data = new SparseArray<>();
        for (int i = 0; i < modeString.length; i++) {
            boolean show = false;
            for (int j = 0; j < intArray.length; j++) {
                if (i == intArray[j]) {
                    show = true;
                }
            }
            data.put(i, new AnimationInfo(hickeyIcons[i], modeString[i], show));
        }
        return data;
    }


    /**
     * 获取传入模式下对应3个数据
     */
    public String[] getHeartSportTopString(Context context, int[] optModes, ArrayList<String> keyList, ArrayList valueList) {
        // Only three slots, so an optModes array longer than three would write past the end.
        String[] topString = new String[3];
        // keyList and valueList are read in parallel: the index of a column name in keyList is the
        // index of its value in valueList. Fewer than three modes or lists of different length
        // give null.
        if (optModes.length >= 3 && keyList.size() == valueList.size()) {
            // With no speed sample the pace and speed cases have no last element to read, so the
            // whole result is withheld.
            if (speeds == null) return null;
            //信号强度标识
            int index = keyList.indexOf(AppDatabaseManager.signalFlagColumn);
            int signalFlag = 0;
            //获取强度时，以强度为准
            if (index != -1) {
                // The value must be a boxed Integer or the cast throws; when the column is
                // missing, signalFlag keeps 0.
                signalFlag = (int) valueList.get(index);
            }
            // "#.##" keeps at most two decimals and drops trailing zeros, e.g. 2.5 becomes "2.5"
            // and 3.0 becomes "3".
            DecimalFormat df = new DecimalFormat("#.##");
            for (int i = 0; i < optModes.length; i++) {
                switch (optModes[i]) {
                    case 0:
                        index = keyList.indexOf(AppDatabaseManager.heartRateColumn);
                        // Shows "--" whenever signalFlag equals emptyValue, otherwise the raw
                        // heart rate. The heart-rate column must be present, since indexOf would
                        // return -1 and get(-1) throws.
                        topString[i] = signalFlag == emptyValue ? "--" : String.valueOf(valueList.get(index));
                        break;
                    case 1:
                        // Stores the row's distance first so getDistance has a current value in
                        // modes that do not use location. The result is divided by 1000, e.g. 2340
                        // is shown as "2.34".
                        setHeartTotalDistance(valueList, keyList.indexOf(AppDatabaseManager.distanceColumn));
                        topString[i] = df.format((float) getDistance(context) / 1000);
                        break;
                    case 2:
                        // This slot is left empty; nothing in this method fills it.
                        topString[i] = "";
                        break;
                    case 3:
                        index = keyList.indexOf(AppDatabaseManager.heartRateColumn);
                        int heartRate = (int) valueList.get(index);
                        // The int cast runs before the signal check, so the heart-rate column must
                        // hold an Integer even when "--" ends up shown.
                        topString[i] = signalFlag == emptyValue ? "--" : getHeartZoneText(context, heartRate);
                        break;
                    case 4:
                        index = keyList.indexOf(AppDatabaseManager.vo2Column);
                        topString[i] = String.valueOf(valueList.get(index));
                        break;
                    case 5:
                        // Current pace from the newest sample; formatPace shows its placeholder
                        // when that sample converts to zero speed.
                        topString[i] = formatPace(context, getSpeed(speeds.get(speeds.size() - 1)));
                        break;
                    case 6:
                        // An empty sample list shows the pace placeholder instead of dividing by
                        // zero.
                        if (speeds == null || speeds.size() == 0) {
                            topString[i] = "-'--'";
                        } else {
                            float speed = 0f;
                            // Mean of every sample this session, e.g. 11250 and 13500 average to
                            // 12375, which getSpeed turns into 19.8.
                            for (int j = 0; j < speeds.size(); j++) {
                                speed += speeds.get(j);
                            }
                            topString[i] = formatPace(context, getSpeed(speed / speeds.size()));
                        }
                        break;
                    case 7:
                        // Newest sample through getSpeed, e.g. 11250 is shown as "18".
                        topString[i] = df.format(getSpeed(speeds.get(speeds.size() - 1)));
                        break;
                    case 8:
                        if (speeds == null || speeds.size() == 0) {
                            // With no samples this slot shows "0" rather than a placeholder.
                            topString[i] = "0";
                        } else {
                            float speed = 0f;
                            for (int j = 0; j < speeds.size(); j++) {
                                speed += speeds.get(j);
                            }
                            topString[i] = df.format(getSpeed(speed / speeds.size()));
                        }
                        break;
                    case 9:
                        index = keyList.indexOf(AppDatabaseManager.stepRateColumn);
                        topString[i] = String.valueOf(valueList.get(index));
                        break;
                    case 10:
                        // Stores the calorie column in heartCalrs, which getCalr also reads,
                        // before formatting it.
                        setHeartCalrs(valueList, keyList.indexOf(AppDatabaseManager.calsColumn));
                        topString[i] = df.format(heartCalrs);
                        break;
                }
            }
        } else {
            return null;
        }

        return topString;
    }

    /**
     * Indoor variant with the same checks and signal rule as getHeartSportTopString. It has no
     * average pace or average speed cases, so the numbers shift: 6 is current speed, 7 step rate
     * and 8 calories.
     */
    public String[] getHeartSportIndoorTopString(Context context, int[] optModes, ArrayList<String> keyList, ArrayList valueList) {
        String[] topString = new String[3];
        if (optModes.length >= 3 && keyList.size() == valueList.size()) {
            if (speeds == null) return null;
            //信号强度标识
            int index = keyList.indexOf(AppDatabaseManager.signalFlagColumn);
            int signalFlag = 0;
            //获取强度时，以强度为准
            if (index != -1) {
                signalFlag = (int) valueList.get(index);
            }
            DecimalFormat df = new DecimalFormat("#.##");
            for (int i = 0; i < optModes.length; i++) {
                switch (optModes[i]) {
                    case 0:
                        index = keyList.indexOf(AppDatabaseManager.heartRateColumn);
                        topString[i] = signalFlag == emptyValue ? "--" : String.valueOf(valueList.get(index));
                        break;
                    case 1:
                        setHeartTotalDistance(valueList, keyList.indexOf(AppDatabaseManager.distanceColumn));
                        topString[i] = df.format((float) getDistance(context) / 1000);
                        break;
                    case 2:
                        topString[i] = "";
                        break;
                    case 3:
                        index = keyList.indexOf(AppDatabaseManager.heartRateColumn);
                        int heartRate = (int) valueList.get(index);
                        topString[i] = signalFlag == emptyValue ? "--" : getHeartZoneText(context, heartRate);
                        break;
                    case 4:
                        index = keyList.indexOf(AppDatabaseManager.vo2Column);
                        topString[i] = String.valueOf(valueList.get(index));
                        break;
                    case 5:
                        topString[i] = formatPace(context, getSpeed(speeds.get(speeds.size() - 1)));
                        break;
                    case 6:
                        topString[i] = df.format(getSpeed(speeds.get(speeds.size() - 1)));
                        break;
                    case 7:
                        index = keyList.indexOf(AppDatabaseManager.stepRateColumn);
                        topString[i] = String.valueOf(valueList.get(index));
                        break;
                    case 8:
                        setHeartCalrs(valueList, keyList.indexOf(AppDatabaseManager.calsColumn));
                        topString[i] = df.format(heartCalrs);
                        break;
                }
            }
        } else {
            return null;
        }

        return topString;
    }

    /**
     * Bicycle variant that also returns null for an empty key list. It has no step-rate case, so
     * calories are case 9.
     */
    public String[] getHeartSportBicycleData(Context context, int[] optModes, ArrayList<String> keyList, ArrayList valueList) {
        String[] topString = new String[3];
        if (optModes.length >= 3 && keyList.size() == valueList.size() && keyList.size() != 0) {
            if (speeds == null) return null;
            //信号强度标识
            int index = keyList.indexOf(AppDatabaseManager.signalFlagColumn);
            int signalFlag = 0;
            //获取强度时，以强度为准
            if (index != -1) {
                signalFlag = (int) valueList.get(index);
            }
            DecimalFormat df = new DecimalFormat("#.##");
            for (int i = 0; i < optModes.length; i++) {
                switch (optModes[i]) {
                    case 0:
                        index = keyList.indexOf(AppDatabaseManager.heartRateColumn);
                        topString[i] = signalFlag == emptyValue ? "--" : String.valueOf(valueList.get(index));
                        break;
                    case 1:
                        setHeartTotalDistance(valueList, keyList.indexOf(AppDatabaseManager.distanceColumn));
                        topString[i] = df.format((float) getDistance(context) / 1000);
                        break;
                    case 2:
                        topString[i] = "";
                        break;
                    case 3:
                        index = keyList.indexOf(AppDatabaseManager.heartRateColumn);
                        int heartRate = (int) valueList.get(index);
                        topString[i] = signalFlag == emptyValue ? "--" : getHeartZoneText(context, heartRate);
                        break;
                    case 4:
                        index = keyList.indexOf(AppDatabaseManager.vo2Column);
                        topString[i] = String.valueOf(valueList.get(index));
                        break;
                    case 5:
                        topString[i] = formatPace(context, getSpeed(speeds.get(speeds.size() - 1)));
                        break;
                    case 6:
                        if (speeds == null || speeds.size() == 0) {
                            topString[i] = "-'--'";
                        } else {
                            float speed = 0f;
                            for (int j = 0; j < speeds.size(); j++) {
                                speed += speeds.get(j);
                            }
                            topString[i] = formatPace(context, getSpeed(speed / speeds.size()));
                        }
                        break;
                    case 7:
                        topString[i] = df.format(getSpeed(speeds.get(speeds.size() - 1)));
                        break;
                    case 8:
                        if (speeds == null || speeds.size() == 0) {
                            topString[i] = "0";
                        } else {
                            float speed = 0f;
                            for (int j = 0; j < speeds.size(); j++) {
                                speed += speeds.get(j);
                            }
                            topString[i] = df.format(getSpeed(speed / speeds.size()));
                        }
                        break;
                    case 9:
                        setHeartCalrs(valueList, keyList.indexOf(AppDatabaseManager.calsColumn));
                        topString[i] = df.format(heartCalrs);
                        break;
                }
            }
        } else {
            return null;
        }

        return topString;
    }


    /**
     * Hickey variant with no distance, pace or speed cases that still returns null until a speed
     * sample exists. The empty slot is case 1 and the heart zone is case 2.
     */
    public String[] getHeartSportHickData(Context context, int[] optModes, ArrayList<String> keyList, ArrayList valueList) {
        String[] topString = new String[3];
        if (optModes.length >= 3 && keyList.size() == valueList.size()) {
            if (speeds == null) return null;
            DecimalFormat df = new DecimalFormat("#.##");
            //信号强度标识
            int index = keyList.indexOf(AppDatabaseManager.signalFlagColumn);
            int signalFlag = 0;
            //获取强度时，以强度为准
            if (index != -1) {
                signalFlag = (int) valueList.get(index);
            }
            for (int i = 0; i < optModes.length; i++) {
                switch (optModes[i]) {
                    case 0:
                        index = keyList.indexOf(AppDatabaseManager.heartRateColumn);
                        topString[i] = signalFlag == emptyValue ? "--" : String.valueOf(valueList.get(index));
                        break;
                    case 1:
                        topString[i] = "";
                        break;
                    case 2:
                        index = keyList.indexOf(AppDatabaseManager.heartRateColumn);
                        int heartRate = (int) valueList.get(index);
                        topString[i] = signalFlag == emptyValue ? "--" : getHeartZoneText(context, heartRate);
                        break;
                    case 3:
                        index = keyList.indexOf(AppDatabaseManager.vo2Column);
                        topString[i] = String.valueOf(valueList.get(index));
                        break;
                    case 4:
                        setHeartCalrs(valueList, keyList.indexOf(AppDatabaseManager.calsColumn));
                        topString[i] = df.format(heartCalrs);
                        break;
                }
            }
        } else {
            return null;
        }

        return topString;
    }

    /**
     * The value must be a boxed Integer, and a missing distance column gives index -1, which
     * throws.
     */
    public void setHeartTotalDistance(ArrayList valueList, int index) {
        heartTotalDistance = (int) valueList.get(index);
    }

    /**
     * The value is truncated to an int before being stored in the float field, so any fraction is
     * dropped.
     */
    public void setHeartCalrs(ArrayList valueList, int index) {
        heartCalrs = (int) valueList.get(index);
    }

    /**
     * Returns the live list; null before the first sample.
     */
    public ArrayList<Float> getSpeeds() {
        return speeds;
    }

    /**
     * Appends one sample per call. Outdoor walk and run, and bicycle whether indoor or not, take
     * the location speed multiplied by 3.6, divided by 1.6 and multiplied by 1000; every other
     * case stores outDoorSpeed unchanged. A location speed of 5 is stored as 11250, which getSpeed
     * later maps to 18.
     */
    public void setSpeeds(Context context, float outDoorSpeed) {
        if (speeds == null) {
            speeds = new ArrayList<>();
        }
        boolean isIndoor = PrefsUtils.getBoolean(context, "sportheartdoor");
        String sportMode = PrefsUtils.getString(context, "sportmode");
        // A missing preference counts as walk, the same default getDistance uses, so both methods
        // agree on which source is active.
        if (sportMode == null) {
            sportMode = "sportheartwalk";
        }
        if ("sportheartwalk".equals(sportMode) && !isIndoor) {
            float speed1 = LocationManager.getInstance().getSpeed() * 3.6f / 1.6f * 1000;
            speeds.add(speed1);
        } else if ("sportheartrun".equals(sportMode) && !isIndoor) {
            float speed = LocationManager.getInstance().getSpeed() * 3.6f / 1.6f * 1000;
            speeds.add(speed);
        } else if ("sportheartbicycle".equals(sportMode)) {
            float speed = LocationManager.getInstance().getSpeed() * 3.6f / 1.6f * 1000;
            speeds.add(speed);
        } else {
            speeds.add(outDoorSpeed);
        }
    }

    /**
     * Resets the per-session counters and voice baselines. kaiShi, comeBroadcast, comeOneWay,
     * heartWear, heartData, uploadSign and the listeners keep their values.
     */
    public void cleanData() {
        if (speeds != null) {
            speeds.clear();
        }
        speeds = null;
        heartTotalDistance = 0;
        heartCalrs = 0;
        // An empty voiceString makes the next setVoideInfo call treat the preference as changed,
        // so it sets a fresh baseline instead of announcing.
        voiceString = "";
        voiceType = 0;
        voiceIndex = 0;
        distanceStep = 0;
        lastDistance = 0;
        lastTime = 0;
        timeStep = 0;
        oneWayStarted = false;
        phonePlayHint = false;
        timeCount = 0;
        disconnectCount = 0;
        playOnTime = false;
    }

    /**
     * Compared against the signal flag; a match replaces heart values with "--".
     */
    private static int emptyValue;

    /**
     * heartCalrs divided by 1000, e.g. 12500 gives 12.5.
     */
    public float getCalr() {
        return heartCalrs / 1000;
    }

    private int heartTotalDistance = 0;

    public int getHeartTotalDistance() {
        return heartTotalDistance;
    }

    /**
     * Uses the same mode rule as setSpeeds: location-based modes report the location manager's
     * total, all others the last value stored by setHeartTotalDistance.
     */
    public int getDistance(Context context) {
        boolean isIndoor = PrefsUtils.getBoolean(context, "sportheartdoor");
        String sportMode = PrefsUtils.getString(context, "sportmode");
        if (sportMode == null) {
            sportMode = "sportheartwalk";
        }
        boolean needLocation = false;
        if ("sportheartwalk".equals(sportMode) && !isIndoor) {
            needLocation = true;
        } else if ("sportheartrun".equals(sportMode) && !isIndoor) {
            needLocation = true;
        } else if ("sportheartbicycle".equals(sportMode)) {
            needLocation = true;
        }
        return needLocation ? LocationManager.getInstance().getTotalDistance() : heartTotalDistance;
    }

    /**
     * Lazy creation, checking for null a second time inside the class lock so that threads racing
     * on the first call create one instance.
     */
    public static HeartSportManager getInstance() {
        if (instance == null) {
            synchronized (HeartSportManager.class) {
                if (instance == null) {
                    instance = new HeartSportManager();
                }
            }
        }
        return instance;
    }


    /**
     * The sport_voice preference last applied; a different value triggers a baseline reset in
     * setVoideInfo.
     */
    private String voiceString = "";
    private int voiceType;//0:距离 1:时间
    /**
     * Index into voiceDistanceSteps or voiceTimeSteps, chosen by voiceType.
     */
    private int voiceIndex;
    /**
     * Last seen distance divided by the interval, using integer division; an announcement fires
     * only when this value changes.
     */
    private int distanceStep;
    private long timeStep;
    private int lastDistance;
    private long lastTime;

    /**
     * Does nothing unless the lists match in length and the device reports sport support. A
     * changed preference only records the current step, so switching to a 2000 interval at
     * distance 4500 stores step 2 without speaking. Later calls announce when the step moves on,
     * unless the voide_switch preference is true.
     */
    public void setVoideInfo(Context context, ArrayList<String> keyList, ArrayList valueList) {
        if (keyList.size() == valueList.size() && FiilManager.getInstance().getDeviceInfo().isSport()) {
            // 第一位为0时按距离播报，否则按时间播报；第二位为距离间隔序号，第三位为时间间隔序号
            String info = PrefsUtils.getString(context, "sport_voice");
            // The default selects distance mode with the first entry of each interval table.
            if (info == null) {
                info = "000";
            }
            // The preference needs at least three characters. The chosen character must be a
            // digit, or Integer.valueOf throws, and an index beyond its table throws when the step
            // is computed.
            String volume = info.substring(0, 1);
            String type = info.substring(1, 2);
            String time = info.substring(2, 3);
            if ("0".equals(volume)) {
                voiceType = 0;
                voiceIndex = Integer.valueOf(type);
            } else {
                voiceType = 1;
                voiceIndex = Integer.valueOf(time);
            }
            if (!info.equals(voiceString)) {
                // The baseline is taken from the current row, so the interval already passed is
                // not announced right after a settings change.
                lastDistance = getDistance(context);
                lastTime = getDurationValue(keyList, valueList);
                if (voiceType == 0) {
                    distanceStep = lastDistance / voiceDistanceSteps[voiceIndex];
                } else {
                    timeStep = lastTime / voiceTimeSteps[voiceIndex];
                }
                voiceString = info;
            } else {
                // Runs only when the preference is unchanged since the last call, so the first
                // call after a change never announces.
                if (shouldAnnounce(context, keyList, valueList)) {
                    boolean isClose = PrefsUtils.getBoolean(context, "voide_switch");
                    if (!isClose) {
                        buildRecord(context, keyList, valueList);
                    }
                }
            }
        }
    }

    /**
     * Builds the summary figures from a finished record rather than from a live row.
     */
    public void setVoideInfo(Context context, CaratProDataBean sportRecord) {
        buildRecord(context, sportRecord);
    }


    /**
     * Fills eleven slots in a fixed order: duration, heart rate, average heart rate, heart-zone
     * ratio, distance, pace, step rate, speed, calories, calorie rate and VO2 value. Each helper
     * looks up its own column.
     */
    private double[] buildRecord(Context context, ArrayList<String> keyList, ArrayList valueList) {
        double data[] = new double[11];
        data[0] = getDurationValue(keyList, valueList);
        data[1] = getHeartRateValue(keyList, valueList);//heart_rate
        data[2] = getCountValue(keyList, valueList);//avg_heart_rate
        data[3] = getCurrentHeartZoneRatio(context, keyList, valueList);//heartZoneRatio
        data[4] = getDistance(context);//total_distance
        data[5] = getCurrentPace(context, keyList, valueList);//pace
        data[6] = getIntValue(keyList, valueList);//step_rate
        // The newest sample through getSpeed, or 0 when no sample list exists.
        data[7] = getSpeeds() == null ? 0 : getSpeed(getSpeeds().get(getSpeeds().size() - 1));
        data[8] = getCalr();
        data[9] = getCalorieRate(keyList, valueList);
        data[10] = getFloatValue(keyList, valueList);
        return data;
    }

    /**
     * Record-based counterpart. The live heart rate, zone ratio and VO2 slots have no source in
     * the record and hold -1.
     */
    private double[] buildRecord(Context context, CaratProDataBean sportRecord) {
        double data[] = new double[11];
        data[0] = getDurationSeconds(sportRecord);
        data[1] = -1;
        data[2] = getAvgHeartRateOf(sportRecord);
        data[3] = -1;
        data[4] = sportRecord.getTotalDistance();//total_distance
        data[5] = getAveragePace(sportRecord);//pace
        data[6] = getAverageStepRate(sportRecord);//step_rate
        data[7] = getAverageSpeed(sportRecord);
        data[8] = getAverageCalrs(sportRecord);
        data[9] = getAverageCalories(sportRecord);
        data[10] = -1;
        return data;
    }

    /**
     * The VO2 column must be present and hold a boxed Float.
     */
    private double getFloatValue(ArrayList<String> keyList, ArrayList valueList) {
        int index = keyList.indexOf(AppDatabaseManager.vo2Column);
        float value = (float) valueList.get(index);
        return value;
    }

    /**
     * Treats the last entry as the running total, divided by 1000 and by the entry count, e.g. a
     * last entry of 12000 over four entries gives 3.0. Null or empty gives 0.
     */
    private double getAverageCalories(CaratProDataBean sportRecord) {
        ArrayList<Integer> cals = sportRecord.getCals();
        if (cals == null || cals.size() == 0) {
            return 0;
        }
        int totlaCalories = cals.get(cals.size() - 1);
        return (float) totlaCalories / 1000 / cals.size();
    }

    /**
     * The calorie column divided by 1000 and multiplied by 6, e.g. 2500 gives 15.0.
     */
    private double getCalorieRate(ArrayList<String> keyList, ArrayList valueList) {
        int index = keyList.indexOf(AppDatabaseManager.calsColumn);
        int value = (int) valueList.get(index);
        return (float) value / 1000 * 6;
    }

    /**
     * Mean of all entries divided by 1000, e.g. 1000 and 3000 give 2.0; null or empty gives 0.
     */
    private double getAverageCalrs(CaratProDataBean sportRecord) {
        ArrayList<Integer> calr = sportRecord.getCalr();
        if (calr == null || calr.size() == 0) {
            return 0;
        }
        int value = 0;
        for (int i = 0; i < calr.size(); i++) {
            value += calr.get(i);
        }
        return (float) value / 1000 / calr.size();
    }

    /**
     * Converts each raw entry with getSpeed before averaging; null or empty gives 0.
     */
    private double getAverageSpeed(CaratProDataBean sportRecord) {
        ArrayList<Integer> sps = sportRecord.getSps();
        if (sps == null || sps.size() == 0) {
            return 0;
        }
        int value = 0;
        for (int i = 0; i < sps.size(); i++) {
            double speed = getSpeed(sps.get(i));
            value += speed;
        }
        return value / sps.size();
    }

    /**
     * Integer mean with integer division, e.g. 170, 175 and 181 give 175; null or empty gives 0.
     */
    private int getAverageStepRate(CaratProDataBean sportRecord) {
        ArrayList<Integer> stepRates = sportRecord.getStepRates();
        if (stepRates == null || stepRates.size() == 0) {
            return 0;
        }
        int value = 0;
        for (int i = 0; i < stepRates.size(); i++) {
            value += stepRates.get(i);
        }
        return value / stepRates.size();
    }

    /**
     * The step-rate column must be present and hold a boxed Integer.
     */
    private int getIntValue(ArrayList<String> keyList, ArrayList valueList) {
        int index = keyList.indexOf(AppDatabaseManager.stepRateColumn);
        return (int) valueList.get(index);
    }

    /**
     * Converts each sample to a speed and then a pace. Zero-speed samples add 0 but still count in
     * the divisor, so paces of 360 and 0 average to 180.
     */
    private double getAveragePace(CaratProDataBean sportRecord) {
        ArrayList<Integer> sps = sportRecord.getSps();
        if (sps == null || sps.size() == 0) {
            return 0;
        }
        int value = 0;
        for (int i = 0; i < sps.size(); i++) {
            double speed = getSpeed(sps.get(i));
            value += speed != 0 ? getPace(speed) : 0;
        }
        return value / sps.size();
    }

    /**
     * Pace of the newest sample, or 0 when there is no sample list.
     */
    private double getCurrentPace(Context context, ArrayList<String> keyList, ArrayList valueList) {
        if (speeds != null) {
            return getPace(getSpeed(speeds.get(speeds.size() - 1)));
        }
        return 0;
    }

    /**
     * Gives the same reserve ratio that zone naming uses, for the row's heart rate.
     */
    private double getCurrentHeartZoneRatio(Context context, ArrayList<String> keyList, ArrayList valueList) {
        return getHeartRateRatio(context, (int) valueList.get(keyList.indexOf(AppDatabaseManager.heartRateColumn)));
    }

    private int getAvgHeartRateOf(CaratProDataBean caratProDataBean) {
        return caratProDataBean.getAvgHeartRate();
    }

    /**
     * The average-heart-rate column must be present and hold an Integer.
     */
    private int getCountValue(ArrayList<String> keyList, ArrayList valueList) {
        int index = keyList.indexOf(AppDatabaseManager.avgHeartRateColumn);
        return (int) valueList.get(index);
    }

    /**
     * Unlike most lookups here, a missing heart-rate column returns 0 instead of throwing.
     */
    private int getHeartRateValue(ArrayList<String> keyList, ArrayList valueList) {
        int index = keyList.indexOf(AppDatabaseManager.heartRateColumn);
        if (index == -1) return 0;
        return (int) valueList.get(index);
    }

    /**
     * A pending playOnTime request wins once and is consumed. Otherwise the current step is
     * compared with the stored one. With a 180 s interval, a duration of 359 gives step 1 and 360
     * gives step 2, so only the call that reaches 360 returns true. A zero duration never
     * announces in time mode.
     */
    private boolean shouldAnnounce(Context context, ArrayList<String> keyList, ArrayList valueList) {
        if (playOnTime) {
            playOnTime = false;
            return true;
        }
        if (voiceType == 1) {
            long duration = getDurationValue(keyList, valueList);
            if (duration == 0) return false;
            long value = duration / voiceTimeSteps[voiceIndex];
            if (timeStep != value) {
                timeStep = value;
            } else {
                return false;
            }
            lastTime = duration;
        } else {
            int distance = getDistance(context);
            // This local shadows the field, which is why the comparison below goes through this.
            int distanceStep = distance / voiceDistanceSteps[voiceIndex];
            // 类型和频率相同 去掉重复
            if (this.distanceStep != distanceStep) {
                this.distanceStep = distanceStep;
            } else {
                return false;
            }
            lastDistance = distance;
        }
        return true;
    }

    /**
     * Parses the duration string as an integer and divides by 1000, e.g. "95000" gives 95.0; a
     * non-numeric string throws.
     */
    private double getDurationSeconds(CaratProDataBean caratProDataBean) {
        return (float) Integer.valueOf(caratProDataBean.getDuration()) / 1000;
    }

    /**
     * A missing sport-time column gives 0; a present value must be a boxed Long.
     */
    private long getDurationValue(ArrayList<String> keyList, ArrayList valueList) {
        int index = keyList.indexOf(AppDatabaseManager.sportTimeColumn);
        if (index == -1) return 0;
        return (long) valueList.get(index);
    }

    /**
     * Read and written only through isStartOneWay and setStartOneWay; cleanData does not reset it.
     */
    private boolean kaiShi = false;

    public boolean isStartOneWay() {
        return kaiShi;
    }

    public void setStartOneWay(boolean one) {
        kaiShi = one;
    }


    private boolean comeBroadcast;

    public boolean isComeBroadcast() {
        return comeBroadcast;
    }

    public void setComeBroadcast(boolean comeBroadcast) {
        this.comeBroadcast = comeBroadcast;
    }

    /**
     * Single listener slot; setting a new listener replaces the previous one.
     */
    private OnRefreshSportDataListener onRefreshSportData;

    public interface OnRefreshSportDataListener {
        void onData(CaratProDataBean data);

        void readError();
    }

    public OnRefreshSportDataListener getOnRefrshSportData() {
        return onRefreshSportData;
    }

    public void setOnRefrshSportData(OnRefreshSportDataListener listener) {
        onRefreshSportData = listener;
    }

    private int uploadSign = 0;

    /**
     * Sorts the value into buckets: below 30 is 0, 30 to 49 is 1, 50 to 79 is 2, and 80 or more is
     * 3. A log entry is saved only when the bucket changes, so 45 then 48 logs once. Because the
     * stored bucket starts at 0, a first value below 30 logs nothing. The context must be a
     * BlueToothService whenever a log is saved, or the cast throws.
     */
    public void setUploadSign(Context context, int sign) {
        int sortSign;
        if (sign < 30) {
            sortSign = 0;
        } else if (sign < 50) {
            sortSign = 1;
        } else if (sign < 80) {
            sortSign = 2;
        } else {
            sortSign = 3;
        }
        if (uploadSign != sortSign) {
            BlueToothService service = (BlueToothService) context;
            service.saveLog("50005", String.valueOf(sign));
        }
        uploadSign = sortSign;
    }

    //表示单次跑步记录已经开始了
    private boolean oneWayStarted = false;

    /**
     * Gates setTimeCount(Context); while this flag is false, that counter does not advance.
     */
    public void setOneWayStart(boolean started) {
        oneWayStarted = started;
    }

    private int timeCount;

    /**
     * Lets the caller reset the tick counter, e.g. to 0, which arms both thresholds again.
     */
    public void setTimeCount(int timeCount) {
        this.timeCount = timeCount;
    }

    private int disconnectCount;
    private boolean playOnTime;

    /**
     * Adds one tick per call. The checks use ==, so reaching 5 increments disconnectCount once and
     * reaching 30 sets phonePlayHint once until the counter is reset.
     */
    public void setTimeCount(Context context) {
        if (!oneWayStarted) return;
        timeCount++;
        if (timeCount == 5) {
            disconnectCount++;
        }
        if (timeCount == 30) {
            phonePlayHint = true;
        }
    }

    private boolean phonePlayHint;//true时手机发出断连提示

    public boolean isPhonePlayHint() {
        return phonePlayHint;
    }

    public void setPhonePlayHint(boolean phonePlayHint) {
        this.phonePlayHint = phonePlayHint;
    }

    public int getDisconnectCount() {
        return disconnectCount;
    }

    /**
     * Spells out the number through the English NumberText instance.
     */
    public String number2String(int number) {
        return NumberText.getInstance(NumberText.Lang.English).getText(number);
    }

    /**
     * Consumed by the next shouldAnnounce call, which forces one announcement regardless of the
     * step.
     */
    public void setPlayOnTime(boolean playOnTime) {
        this.playOnTime = playOnTime;
    }

    /**
     * Sex value 2 selects the female table and any other value the male one. Any exception, such
     * as an unparseable birth date, is printed and the method returns null.
     */
    public String getVo2Score(Context context, float vo2) {
        UserInfo info = HealthyInfoHelper.getInstance().getHearInfor();
        String age = info.getBirth();
        try {
            int ageYears = cn.seldato.skin.manager.util.DateUtils.getAge(cn.seldato.skin.manager.util.DateUtils.parse(age));
            if (info.getSex() == 2) {
                return getVo2RatingFemale(context, ageYears, vo2);
            } else {
                return getVo2RatingMale(context, ageYears, vo2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 男性
    private String getVo2RatingMale(Context context, int age, float vo2) {
        // Age bands are checked in order, so age 29 already falls in the second band. Example: age
        // 35 with vo2 40 uses the second row, and 40 is below 41.9, giving the average rating.
        if (age < 29) {
            return getVo2Rating(context, vo2, new float[]{24.9f, 33.9f, 43.9f, 52.9f});
        } else if (age < 39) {
            return getVo2Rating(context, vo2, new float[]{22.9f, 30.9f, 41.9f, 49.9f});
        } else if (age < 49) {
            return getVo2Rating(context, vo2, new float[]{19.9f, 26.9f, 38.9f, 44.9f});
        } else if (age < 59) {
            return getVo2Rating(context, vo2, new float[]{17.9f, 24.9f, 37.9f, 42.9f});
        } else if (age < 69) {
            return getVo2Rating(context, vo2, new float[]{15.9f, 22.9f, 35.9f, 40.9f});
        } else {
            return getVo2Rating(context, vo2, new float[]{12.9f, 20.9f, 32.9f, 37.9f});
        }
    }

    // 女性
    private String getVo2RatingFemale(Context context, int age, float vo2) {
        // The bands and lookup match the male table, with lower bounds in each row.
        if (age < 29) {
            return getVo2Rating(context, vo2, new float[]{23.9f, 30.9f, 38.9f, 48.9f});
        } else if (age < 39) {
            return getVo2Rating(context, vo2, new float[]{19.9f, 27.9f, 36.9f, 44.9f});
        } else if (age < 49) {
            return getVo2Rating(context, vo2, new float[]{16.9f, 24.9f, 34.9f, 41.9f});
        } else if (age < 59) {
            return getVo2Rating(context, vo2, new float[]{14.9f, 21.9f, 33.9f, 39.9f});
        } else if (age < 69) {
            return getVo2Rating(context, vo2, new float[]{12.9f, 20.9f, 32.9f, 36.9f});
        } else {
            return getVo2Rating(context, vo2, new float[]{11.9f, 19.9f, 30.9f, 34.9f});
        }
    }

    /**
     * tiers must hold four ascending bounds, and each bound is exclusive: a vo2 equal to tiers[3]
     * rates excellent.
     */
    private String getVo2Rating(Context context, float vo2, float[] tiers) {
        if (vo2 < tiers[0]) {
            return context.getString(R.string.heart_vo2_poor);
        } else if (vo2 < tiers[1]) {
            return context.getString(R.string.heart_vo2_fair);
        } else if (vo2 < tiers[2]) {
            return context.getString(R.string.heart_vo2_average);
        } else if (vo2 < tiers[3]) {
            return context.getString(R.string.heart_vo2_good);
        } else {
            return context.getString(R.string.heart_vo2_excellent);
        }
    }

    /**
     * 判断是否有心跳数据
     */
    private boolean heartWear;

    /**
     * Read-only view of the flag set through setIsHeartWear.
     */
    public boolean isHeartWear() {
        return heartWear;
    }

    /**
     * Setting true also wipes session data through cleanData; setting false leaves it intact.
     */
    public void setIsHeartWear(boolean wear) {
        heartWear = wear;
        if (wear) {
            cleanData();
        }
    }


    /**
     * 判断是否通过从身上到了单次记录
     */
    private boolean comeOneWay;

    /**
     * Flag read and written only through this getter and setComeOneWay.
     */
    public boolean isComeOneWay() {
        return comeOneWay;
    }

    public void setComeOneWay(boolean b) {
        comeOneWay = b;
    }

    /**
     * Splits the pace in seconds into minutes and seconds without padding the seconds: speed 10
     * gives 360, shown as "6'0''". Zero speed, or more than 60 minutes, gives the placeholder.
     */
    private String formatPace(Context context, float speed) {
        if (speed != 0) {
            int pace = getPace(speed);
            int m = pace / 60;
            int s = pace % 60;
            if (m > 60) {
                return "-'--''";
            } else {
                return m + "'" + s + "''";
            }
        }
        return "-'--''";
    }

    /**
     * 根据传入的心率 和 所在运动状态下显示
     */
    private String getHeartZoneText(Context context, int heartRate) {
        // Combines the reserve ratio from getHeartRateRatio with the banding in getHeartZoneName.
        return getHeartZoneName(context, getHeartRateRatio(context, heartRate));
    }

    /**
     * Heart-rate reserve ratio. The maximum comes from preferences, otherwise 192 minus 0.007
     * times age squared; the resting rate comes from preferences, otherwise 65 for sex 2 and 60
     * for any other. Age 30 gives 185 (185.7 truncated); with a resting rate of 60, a heart rate
     * of 150 gives 90 / 125 = 0.72. If the birth date fails to parse, the maximum stays 0.
     */
    private float getHeartRateRatio(Context context, int heartRate) {
        UserInfo info = HealthyInfoHelper.getInstance().getHearInfor();
        int maxHeartRate = PrefsUtils.getInt(context, "max_heart_rate");
        if (maxHeartRate == 0) {
            String age = info.getBirth();
            try {
                int ageYears = cn.seldato.skin.manager.util.DateUtils.getAge(cn.seldato.skin.manager.util.DateUtils.parse(age));
                maxHeartRate = (int) (192 - 0.007f * Math.pow(ageYears, 2));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int staticHeartRate = PrefsUtils.getInt(context, "static_heart_rate");
        if (staticHeartRate == 0) {
            boolean isGirl = info.getSex() == 2;
            if (isGirl) {
                staticHeartRate = 65;
            } else {
                staticHeartRate = 60;
            }
        }
        return (float) (heartRate - staticHeartRate) / (float) (maxHeartRate - staticHeartRate);
    }

    /**
     * Lower bounds are inclusive at 0.6, 0.7, 0.8 and 0.9, so 0.72 maps to share_having_oxygen.
     * Negative ratios fall into the first band.
     */
    private String getHeartZoneName(Context context, float ratio) {
        if (ratio < 0.6f) {
            return context.getString(R.string.share_hotbody);
        } else if (ratio < 0.7f) {
            return context.getString(R.string.share_fat_burning);
        } else if (ratio < 0.8f) {
            return context.getString(R.string.share_having_oxygen);
        } else if (ratio < 0.9f) {
            return context.getString(R.string.share_no_oxygen);
        } else {
            return context.getString(R.string.share_severe);
        }
    }

    /**
     * 3600 divided by the speed, truncated, e.g. 12 gives 300; zero speed gives 0 instead of
     * dividing.
     */
    public int getPace(double speed) {
        int pace = 0;
        if (speed != 0) {
            pace = (int) (1.0 / speed * 3600);
        }
        return pace;
    }


    /**
     * Divides by 1000 and multiplies by 1.6, reversing the scaling applied in the location branch
     * of setSpeeds.
     */
    public float getSpeed(float speed) {
        return (speed / 1000) * 1.6f;
    }

    /**
     * Turns seconds into two-digit fields, omitting hours when they are zero: 3725 gives
     * "01:02:05", 45 gives "00:45" and 36000 gives "10:00:00". Hours of 100 or more print all
     * their digits.
     */
    @NonNull
    public String formatTime(long duration) {
        // The % 3600 on hours only takes effect past 3600 hours, where the hour count wraps.
        int h = (int) (duration / 3600 % 3600);
        int m = (int) (duration / 60 % 60);
        int s = (int) (duration % 60);
        if (h > 0) {
            if (h > 9) {
                if (m > 9) {
                    if (s > 9) {
                        return h + ":" + m + ":" + s + "";
                    }
                    return h + ":" + m + ":0" + s + "";
                }
                if (s > 9) {
                    return h + ":0" + m + ":" + s + "";
                }
                return h + ":0" + m + ":0" + s + "";
            }
            if (m > 9) {
                if (s > 9) {
                    return "0" + h + ":" + m + ":" + s + "";
                }
                return "0" + h + ":" + m + ":0" + s + "";
            }
            if (s > 9) {
                return "0" + h + ":0" + m + ":" + s + "";
            }
            return "0" + h + ":0" + m + ":0" + s + "";
        }
        if (m > 9) {
            if (s > 9) {
                return m + ":" + s + "";
            }
            return m + ":0" + s + "";
        }
        if (s > 9) {
            return "0" + m + ":" + s + "";
        }
        return "0" + m + ":0" + s + "";
    }
}
