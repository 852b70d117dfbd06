/*
 * Records each location update on HeatRateSportActivity and redraws the route, on the Google map
 * or on the other map depending on useGoogleMap.
 */
package com.zaldevio.global;

import com.zaldevio.utils.LocationManager;

class LocationChangeListener implements LocationManager.LocationChangeListener {

    final HeatRateSportActivity activity;

    LocationChangeListener(HeatRateSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChange(double latitude, double longitude) {
        // Both coordinates are saved on the activity before either draw call runs.
        activity.lastLatitude = latitude;
        activity.lastLongitude = longitude;
        if (activity.useGoogleMap) {
            activity.drawGoogleRoute();
        } else {
            activity.drawPolyline();
        }
    }
}
