/*
 * Connects the map's location layer to an AMap location client owned by DoorStoreMapActivityFill.
 * activate builds the client once, with high accuracy, address lookup, active Wi-Fi scans, no mock
 * locations and a 2000 ms repeat interval, and makes the activity its listener. deactivate stops
 * and destroys the client and clears the field, so the next activate builds a new one.
 */
package com.zaldevio.doorstore;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.LocationSource;

class MapLocationSource implements LocationSource {

    final DoorStoreMapActivityFill activity;

    MapLocationSource(DoorStoreMapActivityFill activity) {
        this.activity = activity;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The null check keeps a second activate from starting another client while one is
        // running.
        if (this.activity.locationClient == null) {
            this.activity.locationClient = new AMapLocationClient(this.activity.getApplicationContext());
            this.activity.locationClient.setLocationListener(this.activity);
            // 设置定位参数
            this.activity.locationClientOption = new AMapLocationClientOption();
            // 设置定位模式为高精度模式
            this.activity.locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            this.activity.locationClientOption.setNeedAddress(true);
            // With once-location off, the client keeps locating at each interval until deactivate.
            this.activity.locationClientOption.setOnceLocation(false);
            // 设置强制刷新WIFI
            this.activity.locationClientOption.setWifiActiveScan(true);
            // 不允许模拟位置
            this.activity.locationClientOption.setMockEnable(false);
			/*
			 * 设置定位间隔,单位毫秒
			 */
            this.activity.locationClientOption.setInterval(2000);
            this.activity.locationClient.setLocationOption(this.activity.locationClientOption);// 设置定位参数

            // 此方法为每隔固定时间会发起一次定位请求
            this.activity.locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        if (this.activity.locationClient != null) {
            this.activity.locationClient.stopLocation();
            this.activity.locationClient.onDestroy();
        }
        this.activity.locationClient = null;
    }
}
