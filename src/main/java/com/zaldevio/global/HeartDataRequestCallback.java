/*
 * On a successful response, this hands the JSON to HeartDataParseTask. Errors are ignored, so
 * records and the display stay as they were.
 */
package com.zaldevio.global;

import com.zaldevio.callback.RequestCallback;

class HeartDataRequestCallback implements RequestCallback {

    final HeartFragmentActivity activity;

    HeartDataRequestCallback(HeartFragmentActivity parent) {
        activity = parent;
    }

    @Override
    public void requestSuccess(String json) {
        // Each successful response starts its own parse task.
        new HeartDataParseTask(this, json).execute();
	}

    @Override
    public void requestError() {
    }
}
