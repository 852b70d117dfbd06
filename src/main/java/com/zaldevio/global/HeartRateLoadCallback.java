/*
 * Receives the heart rate reply: a successful reply is parsed by HeartRateParseTask off the UI
 * thread, and a failure calls the activity's uploadActionLogs.
 */
package com.zaldevio.global;

import com.zaldevio.callback.RequestCallback;

class HeartRateLoadCallback implements RequestCallback {
    final HeartRateActivity activity;

    HeartRateLoadCallback(HeartRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void requestSuccess(String response) {
        new HeartRateParseTask(this, response).execute();
    }

    @Override
    public void requestError() {
        activity.uploadActionLogs();
    }
}
