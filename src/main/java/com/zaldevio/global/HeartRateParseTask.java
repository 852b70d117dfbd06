/*
 * Parses the heart rate reply in the background into a new sorted list of RecordData on the
 * activity, then calls updateViewState on the UI thread. Only a 200 code fills the list; any other
 * code leaves it empty.
 */
package com.zaldevio.global;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HeartRateParseTask extends AsyncTask<Void, Void, Void> {
    final HeartRateLoadCallback callback;
    final String response;

    HeartRateParseTask(HeartRateLoadCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            JSONObject result = new JSONObject(response);
            // The list is replaced before the code is checked, so a reply that is valid JSON but
            // not 200 gives an empty list. Reply text that is not JSON throws before this line,
            // which leaves the previous list in place.
            callback.activity.records = new ArrayList<>();
            if ("200".equals(result.optString("code"))) {
                JSONArray jsonArray = result.optJSONArray("data");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    // RecordData is an inner class, so each record is created through the activity
                    // instance.
                    HeartRateActivity.RecordData record = callback.activity.new RecordData();
                    callback.activity.records.add(record);
                    JSONObject object = jsonArray.optJSONObject(i);
                    // A missing time becomes 0. The time is read as a string and then parsed as a
                    // long.
                    record.setTime(Long.parseLong(object.optString("time", "0")));
                    record.setValue(object.optInt("value"));
                }
            }
            Collections.sort(callback.activity.records);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        callback.activity.updateViewState();
    }
}
