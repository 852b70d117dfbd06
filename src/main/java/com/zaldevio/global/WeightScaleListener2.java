/*
 * Shows the weight scale position in pounds and sets weightImperial and reportWeight on every
 * scroll. When the user picks a position, it also stores a clamped weight in kilograms.
 */
package com.zaldevio.global;

import com.zaldevio.view.BaseScaleView;

class WeightScaleListener2 implements BaseScaleView.OnScaleScrollListener {

    final HealthyActivity activity;

    WeightScaleListener2(HealthyActivity parent){
        this.activity = parent;
    }

    @Override
    public void onScaleScroll(int currentScale, boolean userSelected) {
        activity.weightText.setText(String.valueOf(currentScale) + activity.getString(R.string.pound));
        activity.weightImperial = currentScale;
        activity.reportWeight = true;
        if (userSelected) {
            // Pounds are divided by 2.2, rounded and clamped to 20 to 220. For example, 150 gives
            // 68.18, which rounds to 68, and 30 gives 13.6, which rounds to 14 and is raised to
            // 20.
            int weight = Math.round(currentScale / 2.2f);
            if (weight < 20){
                weight = 20;
            }
            if (weight > 220){
                weight = 220;
            }
            activity.weight = weight;
        }
    }
}
