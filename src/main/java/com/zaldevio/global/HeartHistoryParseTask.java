/*
 * Builds the full history list from the server reply and the records stored locally that are not
 * yet uploaded, sorting them together in the background. In trial mode, local records are filtered
 * by activity.type; otherwise -1 is passed. The activity's records list is replaced only after the
 * task ends, followed by updateEmptyState.
 */
package com.zaldevio.global;

import android.os.AsyncTask;

import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.utils.JsonDataParser;
import com.zaldevio.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

class HeartHistoryParseTask extends AsyncTask<Void, Void, Void> {
    final HeartHistoryLoadCallback callback;
    final String json;
    private ArrayList parsedRecords;

    HeartHistoryParseTask(HeartHistoryLoadCallback callback, String json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The list is built here off the UI thread; records is replaced only in onPostExecute.
        ArrayList result = new ArrayList();
        Collection parsed = JsonDataParser.getInstance().getCaratProDataArray(json);
        int uid = PrefsUtils.getInt(callback.activity, "userIDforEAR");
        AppDatabaseManager databaseManager = new AppDatabaseManager(callback.activity);
        // recordList is assigned on the background thread, because it is read again below and on
        // the activity side.
        callback.activity.recordList = databaseManager.getNotUploadData(uid, callback.activity.isTrial ? callback.activity.type : -1);
        // A server reply that cannot be parsed still leaves the local unsent records in the list.
        if (parsed != null) {
            result.addAll(parsed);
        }
        result.addAll(callback.activity.recordList);
        Collections.sort(result);
        parsedRecords = result;
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        callback.activity.records = parsedRecords;
        // lastValue tracks the record count, the same way the load-more callback updates it.
        callback.activity.lastValue = parsedRecords.size();
        callback.activity.updateEmptyState();
    }
}
