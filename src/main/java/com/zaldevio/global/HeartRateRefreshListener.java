/*
 * Pull-to-refresh on the heart rate screen only stops the spinner; it does not reload any data.
 */
package com.zaldevio.global;

import android.support.v4.widget.SwipeRefreshLayout;

class HeartRateRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HeartRateActivity activity;

    HeartRateRefreshListener(HeartRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.setRefreshing(false);
    }
}
