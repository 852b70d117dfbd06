/*
 * Mirrors the weight scale into HealthyActivity: it shows the value in kg, stores it and flags
 * weight for reporting. When changed is true, it also derives a pound value.
 */
package com.zaldevio.global;

import com.zaldevio.view.BaseScaleView;

class WeightScaleListener implements BaseScaleView.OnScaleScrollListener {
    final HealthyActivity activity;

    WeightScaleListener(HealthyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScaleScroll(int value, boolean changed) {
        if (this.activity.weight > 220) {
            this.activity.weight = 220;
        }
        this.activity.weightText.setText(value + "kg");
        this.activity.weight = value;
        this.activity.reportWeight = true;
        if (changed) {
            // Pounds are kg × 2.2, rounded and kept within 44..485. For example, 70 kg gives 154,
            // and 10 kg gives 22, which is raised to 44.
            int calculated = Math.round((float) this.activity.weight * 2.2F);
            if (calculated < 44) {
                calculated = 44;
            }
            if (calculated > 485) {
                calculated = 485;
            }
            this.activity.weightImperial = calculated;
        }
    }
}
