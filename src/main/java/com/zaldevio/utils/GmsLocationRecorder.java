/*
 * Records a track from fused location updates via Google Play services. It keeps lists and
 * "lon,lat,speed,time" strings like the AMap recorder, but converts coordinates through
 * CoordinateConverter and applies no drift filter. init builds the API client and request objects
 * once. startLocation resets the session, connects and checks location settings, and only a
 * SUCCESS result makes requestUpdates register this object as listener. onConnected seeds the
 * track from the launch position on FiilApplication or, when that latitude is 0, the last known
 * location. dealwithPoints later recomputes distances and smooths the track, and stopLocation
 * removes updates while keeping the client.
 */
package com.zaldevio.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zaldevio.application.FiilApplication;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.ArrayList;
import java.util.List;

public class GmsLocationRecorder extends LocationManager implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        ResultCallback<LocationSettingsResult> {

    /**
     * Created by getInstance on first use; every caller shares this one instance and its session
     * data.
     */
    private static GmsLocationRecorder gmsLocationManager = null;

    /**
     * Replaced on every init call and used for permission checks; onConnected does nothing while
     * it is null.
     */
    public Context context;
    /**
     * Provides the entry point to Google Play services.
     */
    protected GoogleApiClient locationClient;
    /**
     * Read in onConnected and added to the track only when no launch position is set.
     */
    protected Location lastLocation;
    /**
     * Point strings put longitude first, so split index 0 is longitude and index 1 latitude.
     */
    private List<String> points = null; // 记录轨迹的坐标对
    private ArrayList<Integer> distances = null; // 用于记录距离
    /**
     * Set to the first point recorded, either the launch position from onConnected or the first
     * addLocation result, and not moved afterwards.
     */
    private String lastPoint = null; // 保存上一个位置，为了防止漂移
    private int totalDistance = 0; // 记录总距离
    /**
     * Counts addLocation calls with a non-null location.
     */
    int sampleIndex = 0;
    /**
     * Counts dealwithPoints passes; once it exceeds 2 the pass rebuilds points instead of
     * smoothing.
     */
    private int retryCount = 0;
    /**
     * While true, startLocation returns at once.
     */
    private boolean running = false;
    private float lastSpeed = 0; // 上一次的瞬时速度
    /**
     * latitudes, longitudes and speeds are appended together, one entry per recorded point.
     */
    private ArrayList<Double> latitudes;
    private ArrayList<Double> longitudes;
    private ArrayList<Float> speeds;
    /**
     * One entry per addLocation call, holding the value of time at that moment.
     */
    private ArrayList<Long> timestamps;
    /**
     * Supplied only through setTime and stamped on each sample.
     */
    private long time; // 区间时间
    /**
     * Indexes into timestamps awaiting a filler point; addLocation and dealwithPoints fill in
     * whatever it holds and clear it.
     */
    private ArrayList<Integer> pendingIndexes; // 记录错误点
    /**
     * Stores parameters for requests to the FusedLocationProviderApi.
     */
    protected LocationRequest locationRequest;
    /**
     * Stores the types of location services the client is interested in using. Used for checking
     * settings to determine if the device has optimal location settings.
     */
    protected LocationSettingsRequest locationSettingsRequest;

    protected GmsLocationRecorder() {
    }

    public static GmsLocationRecorder getInstance() {
        if (gmsLocationManager == null) {
            synchronized (GmsLocationRecorder.class) {
                if (gmsLocationManager == null) {
                    gmsLocationManager = new GmsLocationRecorder();
                }
            }
        }
        return gmsLocationManager;
    }

    /**
     * 初始化定位实例
     *
     * @param context
     */
    @Override
    public LocationManager init(Context context) {
        // Each call replaces the context, while the client and the request objects are built only
        // once.
        this.context = context;
        if (locationClient == null) {
            locationClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        // Order matters: the settings request is built from locationRequest, which must already
        // exist.
        createLocationRequest();
        createSettingsRequest();
        return getInstance();
    }


    protected void createLocationRequest() {
        // Built once: an update about every 10 s, never more often than every 5 s, at
        // high-accuracy priority.
        if (locationRequest == null) {
            locationRequest = new LocationRequest();
            locationRequest.setInterval(10000L);
            locationRequest.setFastestInterval(5000L);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
    }

    /**
     * Uses a {@link com.google.android.gms.location.LocationSettingsRequest.Builder} to build
     * a {@link com.google.android.gms.location.LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    protected void createSettingsRequest() {
        // Built once and never refreshed, so it always carries the first locationRequest.
        if (locationSettingsRequest == null) {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(locationRequest);
            locationSettingsRequest = builder.build();
        }
    }

    /**
     * Description: 清空记录的数据 Others:
     */
    @Override
    public void cleanData() {
        // Leaves speeds, timestamps and lastSpeed untouched and does not disconnect the client.
        lastPoint = null;
        sampleIndex = 0;
        time = 0;
        totalDistance = 0;
        points = null;
        distances = null;
        latitudes = null;
        longitudes = null;
        running = false; // 标记为未开始
        pendingIndexes = null;
        retryCount = 0;
    }

    /**
     * Description: 开始定位 Others:
     */
    @Override
    public void startLocation() {
        // A second start during a running session keeps the current data and does not reconnect.
        if (running) {
            return;
        }
        // Every list returns to null so the first sample of the new session recreates it.
        lastPoint = null;
        time = 0;
        totalDistance = 0; // 记录总距离
        running = true; // 标记为已开始
        sampleIndex = 0;
        pendingIndexes = null;
        points = null;
        lastSpeed = 0;
        distances = null;
        latitudes = null;
        longitudes = null;
        speeds = null;
        timestamps = null;
        retryCount = 0;
        // connect is asynchronous, so onConnected and its seeding of the track come later; the
        // settings check is issued immediately, and its onResult starts updates.
        locationClient.connect();
        checkLocationSettings();

    }


    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Requests location updates from the FusedLocationApi, if location permission has been granted.
     */
    protected void requestUpdates() {

        // The method returns only if both fine and coarse permission are missing, and it raises no
        // error when it does.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LogUtils.i( "位置++startLocationUpdates");
        // Updates arrive in onLocationChanged on this object; the request's result goes to
        // StartUpdatesCallback.
        LocationServices.FusedLocationApi.requestLocationUpdates(locationClient, locationRequest,
                this).setResultCallback(new StartUpdatesCallback(this));
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    protected void removeUpdates() {

        LogUtils.i( "位置++stopLocationUpdates停止");
        // Without a client nothing is removed; the braceless if guards only the call that follows.
        if (locationClient != null)

            LocationServices.FusedLocationApi.removeLocationUpdates(locationClient, this).setResultCallback(new StopUpdatesCallback(this));
    }

    /**
     * Check if the device's location settings are adequate for the app's needs using the
     * {@link com.google.android.gms.location.SettingsApi#checkLocationSettings(GoogleApiClient,
     * LocationSettingsRequest)} method, with the results provided through a {@code PendingResult}.
     */
    protected void checkLocationSettings() {

        LogUtils.i( "位置++checkLocationSetting开启连续定位");
        // The outcome arrives in onResult on this object.
        LocationServices.SettingsApi.checkLocationSettings(locationClient, locationSettingsRequest).setResultCallback(this);
    }


    /**
     * Description: 停止定位 Others:
     */
    @Override
    public void stopLocation() {
        // Only updates are removed: the client stays connected and the recorded data stay, so a
        // later startLocation calls connect again and re-checks settings.
        super.stopLocation();

        running = false; // 标记为停止

        retryCount = 0;

        removeUpdates();

    }

    /**
     * Description: 获取格式化后的位置点 Others:
     */
    @Override
    public String getLocations() {
        // Joins the points with single spaces and no trailing space; points must be non-null.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < points.size(); i++) {
            if (i == points.size() - 1) {
                stringBuffer.append(points.get(i));
                break;
            } else {
                stringBuffer.append(points.get(i) + " ");
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public List<String> getPoints() {
        // Returns the list held in the field itself.
        return points;
    }

    @Override
    public void setLocations(List<String> points) {
        this.points = points;
    }

    @Override
    public ArrayList<Integer> getDis() {
        // An empty list gets one 0 so callers always see a starting distance; null is returned as
        // null.
        if (distances != null && distances.size() == 0) {
            distances.add(0);
        }
        return distances;
    }

    @Override
    public void setDis(ArrayList<Integer> distances) {
        this.distances = distances;
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int getTotalDistance() {
        // Stays 0 while recording, because addLocation adds no step distance; dealwithPoints sets
        // the real sum.
        return totalDistance;
    }

    @Override
    public ArrayList<Integer> getSpeeds() {

        ArrayList<Integer> mSpeeds = null;
        if (speeds != null) {
            mSpeeds = new ArrayList<Integer>();
            int speed;
            for (int i = 0; i < speeds.size(); i++) {
                // Each speed is multiplied by 3600, divided by 1.6 and truncated, for example 2.0
                // gives 4500.
                speed = (int) (speeds.get(i) * 3600 / 1.6f);
                mSpeeds.add(speed);

            }
            // Clearing means a second call returns an empty list until new fixes arrive.
            speeds.clear();
        }
        return mSpeeds;
    }

    @Override
    public void dealwithPoints(ArrayList flags) {

        // Pending entries are filled in at lastPoint with speed 0 and their own times, which needs
        // lastPoint set while entries are pending.
        if (pendingIndexes != null && pendingIndexes.size() != 0) {

            String[] split = lastPoint.split(",");
            double preLatitude = Double.parseDouble(split[1]);
            double preLongitude = Double.parseDouble(split[0]);
            for (int k = 0; k < pendingIndexes.size(); k++) {
                String mergePoint = preLongitude + "," + preLatitude + "," + 0
                        + ","
                        + String.valueOf(timestamps.get(pendingIndexes.get(k)));
                latitudes.add(preLatitude);
                longitudes.add(preLongitude);
                speeds.add((float) (0.0));
                points.add(mergePoint);
            }
            pendingIndexes.clear();
        }

        // Returns before counting a pass when no coordinates have been recorded.
        if (latitudes == null) {
            return;
        }
        // Calls one and two smooth and recurse; call three rebuilds points and stops. Only start,
        // stop and cleanData reset the counter, so a later call in the same session goes straight
        // to the rebuild.
        retryCount++;
        if (retryCount > 2) {

            reset();
            return;
        }

        // The fields are passed as arguments, so the recorded coordinates are changed in place.
        dealwithPoints(latitudes, longitudes, flags);
        this.dealwithPoints(flags);
    }

    /**
     * Rewrites every point string from the lists, entry i taking timestamps at i; speeds and
     * timestamps need at least as many entries as latitudes.
     */
    private void reset() {
        if (points == null) {
            points = new ArrayList<String>();
        } else {
            points.clear();
        }

        for (int i = 0; i < latitudes.size(); i++) {
            points.add(String.valueOf(longitudes.get(i)) + ","
                    + String.valueOf(latitudes.get(i)) + ","
                    + String.valueOf(speeds.get(i)) + ","
                    + String.valueOf(timestamps.get(i)));
        }
    }

    @Override
    public void dealwithPoints(ArrayList<Double> latitudes,
                               ArrayList<Double> longitudes, ArrayList flags) {
        // Recomputes distances and the total from neighbouring points, then smooths the lists in
        // place.
        totalDistance = 0;
        float tempDistance;
        float sum = 0;
        List<Float> distance = new ArrayList<Float>();
        // n points give n-1 segment lengths.
        for (int i = 0; i < latitudes.size() - 1; i++) {
            tempDistance = AMapUtils.calculateLineDistance(new LatLng(
                            latitudes.get(i), longitudes.get(i)),
                    new LatLng(latitudes.get(i + 1), longitudes.get(i + 1)));
            distance.add(tempDistance);
        }

        // Rebuilt as 0 plus one running sum per segment, for example segments 5, 15 and 10 give 0,
        // 5, 20 and 30.
        if (distances != null) {
            distances.clear();
            distances.add(0);
        }

        for (int j = 0; j < distance.size(); j++) {
            sum = sum + distance.get(j);
            if (distances != null) {
                distances.add((int) sum);
            }
        }
        totalDistance = (int) sum;
        // With fewer than two points this is 0/0, which is NaN, and the loop below does not run.
        double averAge = sum / distance.size();
        double prelatitude, prelongitude, nextlatitude, nextlongitude, mlatitude;
        // Lengths come from before any change, while midpoints may use a point already moved in an
        // earlier step of this loop.
        for (int j = 0; j < distance.size(); j++) {
            // The final point always copies the one before it.
            if (j == distance.size() - 1) {
                latitudes.set(j + 1, latitudes.get(j));
                longitudes.set(j + 1, longitudes.get(j));
                break;

            }
            // Example: segments 5, 15 and 10 average 10, so point 2 moves to the midpoint of
            // points 1 and 3, and the last point then copies point 2.
            if (distance.get(j) > averAge) { // 如果该点和其前一个点距离较大
                prelatitude = latitudes.get(j);
                prelongitude = longitudes.get(j);
                nextlatitude = latitudes.get(j + 2);
                nextlongitude = longitudes.get(j + 2);
                double max = Math.max(prelatitude, nextlatitude);
                double maxlontitude = Math.max(prelongitude, nextlongitude);
                double min = Math.min(prelatitude, nextlatitude);
                double minlontutude = Math.min(prelongitude, nextlongitude);
                mlatitude = min + (max - min) / 2; // 得到中点
                latitudes.set(j + 1, mlatitude);
                mlatitude = minlontutude + (maxlontitude - minlontutude) / 2;
                longitudes.set(j + 1, mlatitude);

                // flags is read at every 10th entry, one per segment; a 0 there pins the point to
                // its predecessor. Integer entries are tried first, and a failed cast falls back
                // to Float.
                if (10 * j < flags.size()) {
                    try {
                        if ((Integer) flags.get(10 * j) == 0) {

                            latitudes.set(j + 1, prelatitude);
                            longitudes.set(j + 1, prelongitude);
                        }
                    } catch (Exception e) {

                        if ((Float) flags.get(10 * j) == 0) {

                            latitudes.set(j + 1, prelatitude);
                            longitudes.set(j + 1, prelongitude);
                        }
                    }
                }
            }
        }

    }

    @Override
    public float getSpeed() {
        // Speed of the most recent addLocation sample, 0 at session start.
        return lastSpeed;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Runs once the client connects; without a context or any location permission nothing is
        // recorded.
        if (context != null) {
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                //未授予权限
                return;
            } else {
                // May be null, in which case the fallback below adds nothing.
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(locationClient);

                double launchLatitude = FiilApplication.latitude;
                double launchLongitude = FiilApplication.longitude;
                // A non-zero launch latitude seeds the track at speed 0 without coordinate
                // conversion. Only points and lastPoint receive it, not the coordinate, speed,
                // timestamp or distance lists.
                if (launchLatitude != 0) {
                    String converter;
                    if (points == null) {
                        points = new ArrayList<String>();
                    }
                    LogUtils.i( "位置+利用启动页的位置++" + launchLatitude + "经度+" + launchLongitude);
                    converter = launchLongitude + "," + launchLatitude + "," + 0.0 + "," + time;
                    lastPoint = converter;
                    points.add(converter);
                } else {
                    if (lastLocation != null) {
                        LogUtils.i( "位置+定位后得到的值++" + lastLocation.getLatitude()
                                + "经度+" + lastLocation.getLongitude());

                        // The last known fix takes the normal path, using one timestamp and one
                        // sampleIndex.
                        addLocation(lastLocation);

                    }
                }

            }
        }


    }

    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // Any status other than SUCCESS leaves recording idle without a message.
        if (status.getStatusCode() == LocationSettingsStatusCodes.SUCCESS) {
            requestUpdates();
        }

    }

    @Override
    public void onLocationChanged(Location location) {
       // Every update goes through the same path as the fix seeded in onConnected.
       addLocation(location);
    }

    private void addLocation(Location location) {
        if (location != null) {
            if (pendingIndexes == null) {
                pendingIndexes = new ArrayList<Integer>();
            }
            if (timestamps == null) {
                timestamps = new ArrayList<Long>();
            }
            // The new entry's index equals sampleIndex before it is incremented below.
            timestamps.add(time);

            // The converted values are what get stored: index 0 is latitude and index 1 longitude.
            double[] result = CoordinateConverter.transformLatLon(
                    location.getLatitude(), location.getLongitude());
            double lat = result[0];
            double lon = result[1];

            float speed = location.getSpeed();

            location.getAccuracy();


            // No step distance is measured here, so every fix adds 0 and distances holds only
            // zeros until dealwithPoints recomputes it.
            int distance = 0;

            if (points == null) {
                points = new ArrayList<String>();
            }

            if (distances == null) {
                distances = new ArrayList<Integer>();
            }
            if (latitudes == null) {
                latitudes = new ArrayList<Double>();
            }
            if (longitudes == null) {
                longitudes = new ArrayList<Double>();
            }
            if (speeds == null) {
                speeds = new ArrayList<Float>();
            }

            // Held failures would be filled in at this fix's position with speed 0, ahead of the
            // fix itself.
            for (int k = 0; k < pendingIndexes.size(); k++) {
                String mergePoint = lon + "," + lat + "," + 0 + ","
                        + String.valueOf(timestamps.get(pendingIndexes.get(k)));
                latitudes.add(lat);
                longitudes.add(lon);
                speeds.add((float) (0.0));
                points.add(mergePoint);
            }
            pendingIndexes.clear();


            String chooseResult = null;
            // Both branches build the same string; the branch below also stores it as lastPoint
            // the first time.
            if (lastPoint != null) {


                chooseResult = lon + "," + lat + "," + speed + "," + time;

            }

            // The reported speed is stored as is; nothing here filters out drift.
            lastSpeed = speed;
            latitudes.add(lat);
            longitudes.add(lon);
            speeds.add(speed);

            if (lastPoint == null) {
                chooseResult = lon + "," + lat + "," + speed + "," + time;
                lastPoint = chooseResult;

            }

            points.add(chooseResult); // 添加到list中，保留
            totalDistance = totalDistance + distance;
            distances.add(totalDistance);

            if (onLocationChangeListener != null)
                // 返回每个轨迹点结果坐标
                onLocationChangeListener.onLocationChange(lat, lon);

            if (onSignChangeListener != null) {
                // No satellite count is read, so the signal listener always gets 4.
                onSignChangeListener.onSign(4);
            }
            sampleIndex++;

        }
    }

}
