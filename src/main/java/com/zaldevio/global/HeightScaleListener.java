/*
 * Mirrors the height scale into HealthyActivity: it shows the value in cm, stores it and flags
 * height for reporting. When changed is true, it also derives an inch value.
 */
package com.zaldevio.global;

import com.zaldevio.view.BaseScaleView;

class HeightScaleListener implements BaseScaleView.OnScaleScrollListener {
    final HealthyActivity activity;

    HeightScaleListener(HealthyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScaleScroll(int value, boolean changed) {
        this.activity.heightText.setText(value + "cm");
        this.activity.height = value;
        this.activity.reportHeight = true;
        if (changed) {
            // Inches are cm / 2.54, rounded and clamped to 24..90; for example, 175 cm gives 68.9,
            // which rounds to 69.
            int calculated = Math.round((float) this.activity.height / 2.54F);
            if (calculated < 24) {
                calculated = 24;
            }
            if (calculated > 90) {
                calculated = 90;
            }
            this.activity.heightImperial = calculated;
        }
    }
}
