/*
 * Receives the first page of heart history. A successful reply is handed to HeartHistoryParseTask,
 * which merges and sorts it off the UI thread. On failure the spinner is hidden, loading is marked
 * finished, and an empty screen is shown whose button retries through
 * HeartHistoryRetryClickListener.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.callback.RequestCallback;

class HeartHistoryLoadCallback implements RequestCallback {
    final HeartHistoryActivity activity;

    HeartHistoryLoadCallback(HeartHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void requestSuccess(String response) {
        new HeartHistoryParseTask(this, response).execute();
    }

    @Override
    public void requestError() {
        activity.loadingInProgress = false;
        activity.progressBar.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.scanWholeButton.setVisibility(View.VISIBLE);
        activity.scanWholeButton.setText(activity.getString(R.string.click_requet));
        activity.emptyText.setText(activity.getString(R.string.please_connect_net_request));
        // The second hint line is cleared so that only the network message remains.
        activity.scanTryText.setText("");
        activity.scanWholeButton.setOnClickListener(new HeartHistoryRetryClickListener(this));
    }
}
