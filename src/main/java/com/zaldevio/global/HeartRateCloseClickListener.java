/*
 * Closes the heart rate screen when its view is clicked.
 */
package com.zaldevio.global;

import android.view.View;

class HeartRateCloseClickListener implements View.OnClickListener {
    final HeartRateActivity activity;

    HeartRateCloseClickListener(HeartRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
