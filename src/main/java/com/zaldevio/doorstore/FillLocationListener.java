/*
 * Receives AMap location results for the store screen and keeps the location flags in step. A fix
 * counts only when it succeeds and the activity reports a network connection. It then copies the
 * province, city, district and coordinates into FiilApplication statics. When the flag changes,
 * FiilApplication.debugMode and the adapter are updated and the list is redrawn.
 */
package com.zaldevio.doorstore;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.zaldevio.application.FiilApplication;
import com.zaldevio.utils.LogUtils;

class FillLocationListener implements AMapLocationListener {

    final DoorStoreActivityFill activity;

    FillLocationListener(DoorStoreActivityFill activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        boolean oldLoc = FiilApplication.debugMode;
        if (this.activity.mAMapLocationListener != null
                && location != null
                && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS
                && this.activity.networkConnected) {
            LogUtils.e("定位成功+纬度" + location.getLatitude() + "经度" + location.getLongitude());
            FiilApplication.phoneBrand = location.getProvince();
            FiilApplication.phoneModel = location.getCity();
            FiilApplication.appChannel = location.getDistrict();
            // The latitude goes into longitude and the longitude into latitude. StoreListAdapter
            // passes these fields to GetDistance in the same crossed order, so both places must
            // change together.
            FiilApplication.longitude = location.getLatitude();
            FiilApplication.latitude = location.getLongitude();
            this.activity.isLocationEnabled = true;
            // Comparing with the earlier debugMode value means the adapter is redrawn only when
            // the state flips, not on every update.
            if (oldLoc != this.activity.isLocationEnabled) {
                FiilApplication.debugMode = true;
                if (this.activity.adapter != null) {
                    this.activity.adapter.setIsLocation(true);
                    this.activity.adapter.notifyDataSetChanged();
                }
            }
        } else {
            this.activity.isLocationEnabled = false;
            if (oldLoc != this.activity.isLocationEnabled) {
                FiilApplication.debugMode = false;
                if (this.activity.adapter != null) {
                    this.activity.adapter.setIsLocation(false);
                    this.activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
