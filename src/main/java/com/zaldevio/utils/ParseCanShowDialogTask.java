/*
 * Parses the resting-heart-record response on a background thread and sets VoiceConfig's
 * can-show-dialog flag. The flag is true only when the top-level code string is "901", and false
 * for any other or absent code. Malformed JSON throws before either setter runs, so the flag keeps
 * its earlier value.
 */
package com.zaldevio.utils;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class ParseCanShowDialogTask extends AsyncTask<Void, Void, Void>{
    final String json;
    final HeartRecordCallback callback;

    ParseCanShowDialogTask( HeartRecordCallback callback ,String json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            JSONObject jsOb = new JSONObject(json);
            String code = jsOb.optString("code");
            if ("901".equals(code)) {
                VoiceConfig.setCanShowDialog(true);
            } else {
                VoiceConfig.setCanShowDialog(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
