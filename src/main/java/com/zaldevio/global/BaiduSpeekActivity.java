/*
 * Screen with a MapView and two buttons, whose listeners are separate classes given this activity.
 * onCreate passes the saved state to the MapView and requests the map asynchronously, and
 * onMapReady stores the map. Until then, a location result is shown as text only and the camera
 * does not move. The map's lifecycle calls follow the activity's: the map resumes after the
 * activity, and pauses and is destroyed before it.
 */
package com.zaldevio.global;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.zaldevio.utils.FileUtils;
import com.zaldevio.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Developer check screen: the device log file's size (printf.txt), a map snapshot and the phone's
 * location.
 */
public class BaiduSpeekActivity extends FillBaseActivity implements OnMapReadyCallback, GoogleMap.SnapshotReadyCallback {
    GoogleMap googleMap;
    private MapView mapView;
    TextView locationText;
    TextView locationChangeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_speek);
        locationText = (TextView) findViewById(R.id.tv_speek_location);
        locationChangeText = (TextView) findViewById(R.id.tv_speek_location_change);
        mapView = (MapView) findViewById(R.id.google_map);
        // MapView needs onCreate forwarded with the saved state before getMapAsync; resume, pause
        // and destroy are forwarded below in the same way.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        ((Button) findViewById(R.id.btn_speek_location)).setOnClickListener(new SpeechClickListener(this));
        ((Button) findViewById(R.id.btn_speek_file)).setOnClickListener(new FileSizeClickListener(this));
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Until this runs, googleMap is null and checkLocationSettings only shows the text.
        googleMap = map;
    }

    /**
     * Saves the map snapshot beside the log file.
     */
    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        // A null bitmap means no snapshot was produced, so nothing is written.
        if (bitmap == null) {
            return;
        }
        File file = new File(FileUtils.getFileRoot() + "screen/map_snapshot.png");
        // Creates the screen folder if it is missing; a failed write is only logged.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            LogUtils.e("map snapshot not saved " + e.getMessage());
        }
    }

    /**
     * With location off, opens the system location settings; otherwise shows the last known fix
     * and centres the map on it.
     */
    void checkLocationSettings() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The settings screen opens only when both the GPS and network providers are off; either
        // one being on is enough to carry on.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            return;
        }
        // A false result stops here without reading any location.
        if (!requestPermissionIfNeeded(1, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        // The GPS fix is preferred, and the network fix is used only when GPS has none. For
        // example, with no GPS fix but a network fix present, the network coordinates are shown
        // and the map moves to them.
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            locationText.setText(getString(R.string.gps_sign_weak));
            return;
        }
        // Shown as "latitude,longitude" in plain decimals.
        locationText.setText(location.getLatitude() + "," + location.getLongitude());
        if (googleMap != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }

    /**
     * Size in bytes of a file, or of everything under a folder.
     */
    long getFileSizes(File file) throws Exception {
        long size = 0;
        // Folders are summed recursively. A folder whose listFiles returns null counts as 0, as
        // does a path that does not exist. For example, a folder holding files of 100 and 250
        // bytes plus an empty subfolder gives 350.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += getFileSizes(child);
                }
            }
        } else if (file.exists()) {
            size = file.length();
        }
        return size;
    }

    /**
     * Size of a file read through a stream; a missing file throws.
     */
    static long getFileSize(String path) throws Exception {
        FileInputStream in = new FileInputStream(path);
        try {
            // The finally block closes the stream even when reading the channel size throws.
            return in.getChannel().size();
        } finally {
            in.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity itself, the reverse of the order used in onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
