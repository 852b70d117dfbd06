/*
 * Parses a heart-record JSON response on a background thread into the activity's records list,
 * sorted by RecordData's natural order. It then calls showLastRecord on the main thread.
 */
package com.zaldevio.global;

import android.os.AsyncTask;

import com.zaldevio.bean.RecordData;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs doInBackground on a worker thread and onPostExecute on the UI thread, following AsyncTask's
 * usual contract.
 */
class HeartDataParseTask extends AsyncTask<Void, Void, Void> {
    final HeartDataRequestCallback owner;
    final String json;

    HeartDataParseTask(HeartDataRequestCallback parent, String json) {
        this.owner = parent;
        this.json = json;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return parseHeartData(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onPostResult(aVoid);
    }

    protected Void parseHeartData(Void... voids) {
        try {
            // If the JSON itself fails to parse, the exception is thrown before records is
            // replaced. The previous list is kept, but showLastRecord still runs.
            JSONObject dataJson = new JSONObject(json);
            // The list is replaced before the code check, so a response whose "code" is not "200"
            // leaves records empty.
            owner.activity.records = new ArrayList<>();
            String code = dataJson.optString("code");
            if ("200".equals(code)) {
                JSONArray array = dataJson.optJSONArray("data");
                // A missing "data" array is treated as zero entries.
                for (int i = 0; array != null && i < array.length(); i++) {
                    RecordData data = new RecordData();
                    // Each record is added before its fields are filled in; the same object is
                    // then updated in place.
                    owner.activity.records.add(data);
                    JSONObject obj = array.optJSONObject(i);
                    // The time is read as a string and parsed as a long, so a missing "time"
                    // becomes 0. A missing "value" becomes 0 through optInt.
                    data.setTime(Long.parseLong(obj.optString("time", "0")));
                    data.setValue(obj.optInt("value"));
                }
            }
            // Sorted by RecordData's natural ordering, so showLastRecord sees the records
            // in that order.
            Collections.sort(owner.activity.records);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onPostResult(Void aVoid) {
        super.onPostExecute(aVoid);
        // This runs on the UI thread after parsing, so showLastRecord reads a list that the worker
        // thread has finished filling.
        owner.activity.showLastRecord();
    }
}
