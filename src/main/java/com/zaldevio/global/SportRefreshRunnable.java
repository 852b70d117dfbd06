/*
 * Refreshes the detail chart on the UI thread when a detail-step callback arrives, loading the
 * date list first if there is none.
 */
package com.zaldevio.global;

import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.Md5Util;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.SportDataManager;

class SportRefreshRunnable implements Runnable {
    final SportStepListener owner;

    SportRefreshRunnable(SportStepListener sportStepListener) {
        this.owner = sportStepListener;
    }

    @Override
    public void run() {
        // A finishing activity is skipped, so no views are updated after it closes.
        if (!this.owner.activity.isFinishing()) {
            // A null or empty list is reloaded from storage; a non-empty list is kept as it is
            // before the redraw.
            if (this.owner.activity.dateList == null || this.owner.activity.dateList.size() == 0) {
                this.owner.activity.dateList = SportDataManager.getInstance().getSportDate(this.owner.activity, PrefsUtils.getInt(this.owner.activity, "userIDforEAR"), Md5Util.getMD5Str(FiilManager.getInstance().getDeviceInfo().getBlueAddress()));
            }
            this.owner.activity.getDetailAdapter().notifyDataSetChanged();
        }
    }
}
