/*
 * Click handler for DialogHelper's shared alert dialog: the OK button closes the dialog and opens
 * the system location settings screen.
 */
package com.zaldevio.global;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.zaldevio.utils.DialogHelper;

class LocationSettingsClickListener implements View.OnClickListener {

    final HeatRateSportActivity activity;

    LocationSettingsClickListener(HeatRateSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored, and the dialog stays open.
        if (v.getId() == R.id.tv_profit_ok) {
            DialogHelper.getInstance().getAlertDialog().dismiss();
            // 前往打开系统设置GPS页面
            final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The settings screen is started from the activity, so it opens on top of the sport
            // screen.
            activity.startActivity(intent);
        }
    }
}
