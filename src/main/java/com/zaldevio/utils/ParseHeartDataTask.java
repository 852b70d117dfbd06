/*
 * Parses a heart-data response in the background and appends one RecordData per element of the
 * data array to the list owned by HeartDataCallback. Afterwards, on the main thread, it calls
 * dialogCanShow(3) on DialogManager if that list is still empty. Records are added only when the
 * code is "200". Any other code, a missing array, or JSON that fails before the first element
 * leaves the list empty and so leads to that call.
 */
package com.zaldevio.utils;

import android.os.AsyncTask;

import com.zaldevio.bean.RecordData;
import com.zaldevio.dialog.DialogManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ParseHeartDataTask extends AsyncTask<Void, Void, Void> {
    final HeartDataCallback parent;
    final String json;

    ParseHeartDataTask(HeartDataCallback parent,String json) {
        this.parent  = parent;
        this.json = json;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.optString("code");
            if ("200".equals(code)) {
                JSONArray data = jsonObject.optJSONArray("data");
                // The null check inside the loop condition makes an absent data array behave like
                // an empty one.
                for (int i = 0; data != null && i < data.length(); i++) {
                    RecordData record = new RecordData();
                    parent.records.add(record);
                    JSONObject object = data.optJSONObject(i);
                    // time is read as a string and then parsed, so a missing field becomes 0.
                    // optInt also yields 0 when value is missing.
                    long time = Long.parseLong(object.optString("time", "0"));
                    record.setTime(time);
                    int value = object.optInt("value");
                    record.setValue(value);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // This runs after doInBackground on the main thread. parent.records is the same list
        // instance the request created, so this check sees every record added above.
        if (parent.records == null || parent.records.size() == 0) {
            DialogManager.getDialogManager().dialogCanShow(3);

        }
    }
}
