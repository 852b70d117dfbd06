/*
 * Location callback for the map screen that does nothing with the updates it receives, so any
 * location passed to it is dropped.
 */
package com.zaldevio.doorstore;

import android.location.Location;

import com.amap.api.maps.LocationSource;

class MapEmptyLocationListener implements LocationSource.OnLocationChangedListener {

    final DoorStoreMapActivityFill activity;

    MapEmptyLocationListener(DoorStoreMapActivityFill activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        // 定位回调监听
    }
}
