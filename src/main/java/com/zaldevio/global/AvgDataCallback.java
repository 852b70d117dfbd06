/*
 * Receives the result of an averages request for HeartShareActivity: on success the response text
 * is parsed into the activity's summaryMap and then passed to parseData, and on error parseData
 * gets null instead.
 */
package com.zaldevio.global;

import com.zaldevio.callback.RequestCallback;
import com.zaldevio.utils.JsonDataParser;

class AvgDataCallback implements RequestCallback {

    final HeartShareActivity activity;

    AvgDataCallback(HeartShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void requestSuccess(String content) {
        activity.summaryMap = JsonDataParser.getInstance().parserAvgData(content);
        activity.parseData(activity.summaryMap);
    }

    @Override
    public void requestError() {
        activity.parseData(null);
    }
}
