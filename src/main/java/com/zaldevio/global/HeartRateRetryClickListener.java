/*
 * Retry button on the heart rate screen; a click asks the activity to request the heart data
 * again.
 */
package com.zaldevio.global;

import android.view.View;

class HeartRateRetryClickListener implements View.OnClickListener {
    final HeartRateActivity activity;

    HeartRateRetryClickListener(HeartRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestHeartData();
    }
}
