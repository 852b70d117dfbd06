/*
 * Requests the next history page: it increments the activity's page, posts the uid, a page size of
 * 20 and the page number, and adds the mode filter in trial mode. The reply goes to
 * HeartHistoryLoadMoreCallback. When the task ends, it clears loadingInProgress, while loaded
 * stays set until that callback runs.
 */
package com.zaldevio.global;

import android.os.AsyncTask;

import com.zaldevio.utils.HttpRequestManager;
import com.zaldevio.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

class HeartHistoryLoadMoreTask extends AsyncTask<Void, Void, Void> {
    final HeartHistoryScrollListener scrollListener;

    HeartHistoryLoadMoreTask(HeartHistoryScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The page is incremented before it is sent; the callback decrements it again on failure.
        scrollListener.activity.page++;
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(PrefsUtils.getInt(scrollListener.activity, "userIDforEAR")));
        params.put("mum", String.valueOf(20));
        params.put("page", String.valueOf(scrollListener.activity.page));
        if (scrollListener.activity.isTrial) {
            params.put("mode", String.valueOf(scrollListener.activity.type));
        }
        HttpRequestManager.getInstance().requestByPost("https://api.example/core.fill",params,132,new HeartHistoryLoadMoreCallback(this));
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // This runs on the UI thread once doInBackground has returned.
        scrollListener.activity.loadingInProgress = false;
    }
}
