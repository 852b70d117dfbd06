/*
 * Receives sport data from HeartSportManager for the share screen. Incoming data is passed to the
 * UI thread in a DataLoadRunnable, and a read error shows a warning dialog whose button is handled
 * by ExitClickListener.
 */
package com.zaldevio.global;

import com.zaldevio.bean.CaratProDataBean;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.HeartSportManager;

class HeartShareDataListener implements HeartSportManager.OnRefreshSportDataListener {
    final HeartShareActivity activity;

    HeartShareDataListener(HeartShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(CaratProDataBean data) {
        // runOnUiThread is used because the data may arrive on a thread other than the UI thread.
        activity.runOnUiThread(new DataLoadRunnable(this, data));
    }

    @Override
    public void readError() {
        DialogHelper.getInstance().updateHetSetFail(activity, "警告", activity.getString(R.string.updata_fail),
                new ExitClickListener(this));
    }
}
