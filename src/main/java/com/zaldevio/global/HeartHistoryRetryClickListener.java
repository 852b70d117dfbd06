/*
 * Retry button on the empty heart history screen; a click runs the activity's uploadActionLogs.
 */
package com.zaldevio.global;

import android.view.View;

class HeartHistoryRetryClickListener implements View.OnClickListener {
    final HeartHistoryLoadCallback callback;

    HeartHistoryRetryClickListener(HeartHistoryLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.uploadActionLogs();
    }
}
