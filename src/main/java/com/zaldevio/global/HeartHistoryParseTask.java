package com.zaldevio.global;

import android.os.AsyncTask;

import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.utils.JsonDataParser;
import com.zaldevio.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Builds the history list from the server reply plus locally stored records that are not yet
 * uploaded.
 */
class HeartHistoryParseTask extends AsyncTask<Void, Void, Void> {
    final HeartHistoryLoadCallback callback;
    final String json;

    HeartHistoryParseTask(HeartHistoryLoadCallback callback, String json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // records is replaced here off the UI thread; views are refreshed only in onPostExecute.
        callback.activity.records = JsonDataParser.getInstance().getCaratProDataArray(json);
        int uid = PrefsUtils.getInt(callback.activity, "userIDforEAR");
        AppDatabaseManager databaseManager = new AppDatabaseManager(callback.activity);
        // Outside trial mode -1 is passed; in trial mode the query uses the selected type.
        callback.activity.recordList = databaseManager.getNotUploadData(uid, callback.activity.isTrial ? callback.activity.type : -1);
        // A null parse result becomes an empty list so local records can still be shown.
        if (callback.activity.records == null) {
            callback.activity.records = new ArrayList<>();
        }
        callback.activity.records.addAll(callback.activity.recordList);
        callback.activity.lastValue = callback.activity.records.size();
        Collections.sort(callback.activity.records);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        callback.activity.updateEmptyState();
    }
}
