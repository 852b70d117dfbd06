/*
 * Holds a process-wide location source behind a static selector. setUseMap picks a map type, and
 * the first getInstance call uses it to build the instance, which is then cached, so later
 * setUseMap calls do not change it. Listeners for position and signal changes are stored here for
 * subclasses to call. The base methods do nothing or return 0 or null, so real behaviour comes
 * from the instance that getInstance returns.
 */
package com.zaldevio.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationManager {
    public static final int MAP_TYPE_FIRST = 0;
    public static final int MAP_TYPE_SECOND = 1;
    /**
     * Defaults to 0, which is MAP_TYPE_FIRST, and is read only while instance is still null.
     */
    private static int useMap;

    public static int getUseMap() {
        return useMap;
    }

    public static void setUseMap(int useMap) {
        LocationManager.useMap = useMap;
    }

    protected LocationChangeListener onLocationChangeListener;
    protected SignChangeListener onSignChangeListener;
    private static LocationManager instance;

    protected LocationManager() {
    }
    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    // 根据 useMap 选择定位实现
                    LogUtils.i("位置++高德还是谷歌"+useMap);
                    // Both cases assign AmapLocationRecorder.getInstance(). Any value other than 0
                    // or 1 leaves instance null, so getInstance returns null and repeats the
                    // switch on every later call.
                    switch (useMap) {
                        case MAP_TYPE_FIRST:
                            instance = AmapLocationRecorder.getInstance();
                            break;
                        case MAP_TYPE_SECOND:
                            instance = AmapLocationRecorder.getInstance();
                            break;
                    }
                }
            }
        }
        return instance;
    }
    /**
     * Ignores both the context and the receiver and returns the shared instance, so calling init
     * on any object is the same as calling getInstance().
     */
    public LocationManager init(Context context) {
        return getInstance();
    }


    public LocationChangeListener getOnLocationChange() {
        return onLocationChangeListener;
    }

    public void setOnLocationChange(LocationChangeListener onLocationChange) {
        this.onLocationChangeListener = onLocationChange;
    }

    public SignChangeListener getOnSignChange() {
        return onSignChangeListener;
    }

    public void setOnSignChange(SignChangeListener signListener) {
        this.onSignChangeListener = signListener;
    }

    public void startLocation() {

    }

    public void stopLocation() {

    }

    public float getSpeed() {
        return 0;
    }

    ;

    public void cleanData() {

    }

    public String getLocations() {
        return null;
    }

    public List<String> getPoints() {
        return null;
    }

    public void setTime(long startTime) {

    }

    public void dealwithPoints(ArrayList list) {

    }

    public int getTotalDistance() {
        return 0;
    }

    public ArrayList<Integer> getDis() {
        return null;
    }

    public void setLocations(List<String> points) {

    }

    public void setDis(ArrayList<Integer> distances) {
    }

    public ArrayList<Integer> getSpeeds() {
        return null;
    }

    public void dealwithPoints(ArrayList<Double> latitudeMarks, ArrayList<Double> longitudeMarks, ArrayList gpsSignals) {

    }

    public interface LocationChangeListener {
        public abstract void onLocationChange(double latitude, double longitude);

    }

    public interface SignChangeListener {
        public abstract void onSign(int albumSign);
    }

    private void reset() {
    }
}
