/*
 * Shows the GPS signal level as an icon.
 */
package com.zaldevio.global;

import com.zaldevio.utils.LocationManager;

class SignImageListener implements LocationManager.SignChangeListener {

    final HeatRateSportActivity activity;

    SignImageListener(HeatRateSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSign(int signal) {
        // signal is used directly as an array index, so it must lie within gpsSignalIcons or this
        // line throws.
        activity.gpsSignIcon.setImageResource(activity.gpsSignalIcons[signal]);
    }
}
