package com.zaldevio.global;

import android.support.v4.widget.SwipeRefreshLayout;

class HeartHistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HeartHistoryActivity activity;

    HeartHistoryRefreshListener(HeartHistoryActivity parent){
        this.activity = parent;
    }

    @Override
    public void onRefresh() {
        // With no records, page resets to 0, logs are uploaded and the spinner stops at once.
        // Otherwise the current list goes to updataHeartData.
        if (activity.recordList == null || activity.recordList.size() == 0) {
            activity.page = 0;
            activity.uploadActionLogs();
            activity.refreshLayout.setRefreshing(false);
        } else {
            activity.updataHeartData(activity.recordList);
        }
    }
}
