/*
 * Shows LocationManager's GPS sign level on SportCaratProFragment's signal icon. The level must be
 * 0 to 4 to index gpsSignIcons.
 */
package com.zaldevio.main.heat_info_fragment;

import com.zaldevio.utils.LocationManager;

class SportSignListener implements LocationManager.SignChangeListener {

    final SportCaratProFragment fragment;

    SportSignListener(SportCaratProFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSign(int sign) {
        fragment.signIcon.setImageResource(fragment.gpsSignIcons[sign]);
    }
}
