/*
 * Closes the heart history screen when its view is clicked.
 */
package com.zaldevio.global;

import android.view.View;

class HeartHistoryCloseClickListener implements View.OnClickListener {
    final HeartHistoryActivity activity;

    HeartHistoryCloseClickListener(HeartHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
