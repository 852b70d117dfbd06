/*
 * Receives the heart-record POST response from UserIdSync.requestHeartNetData and hands the body
 * to ParseHeartDataTask, which fills the shared records list. Request errors do nothing.
 */
package com.zaldevio.utils;

import com.zaldevio.bean.RecordData;
import com.zaldevio.callback.RequestCallback;

import java.util.List;

final class HeartDataCallback implements RequestCallback {
    final List<RecordData> records;

    HeartDataCallback(List<RecordData> records){
        this.records = records;
    }

    @Override
    public void requestSuccess(String result) {
        new ParseHeartDataTask(this,result).execute();
    }

    @Override
    public void requestError() {

    }
}
