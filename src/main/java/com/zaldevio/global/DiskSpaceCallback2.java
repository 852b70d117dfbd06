/*
 * Stores the total and free disk values from a reply map into the owning activity, then updates
 * that activity's disk usage view with a limit, a free amount, a label and a zero employ value,
 * and redraws it.
 */
package com.zaldevio.global;

import com.zaldevio.bean.EmptyCommandListener;

import java.util.Map;

class DiskSpaceCallback2 extends EmptyCommandListener {
    final AllMusicListActivity activity;

    DiskSpaceCallback2(AllMusicListActivity activity) {
        this.activity = activity;
    }

    public void result(Map result) {
        super.result(result);
        activity.totalSpace = (Long) result.get("totaldiskspace");
        activity.freeSpace = (Long) result.get("freediskspace");
        activity.diskUsageView.setMax(activity.totalSpace);
        activity.diskUsageView.setFree(activity.freeSpace);
        // The label is used over total, so total 1024 and free 256 give "768M/1024M". The M suffix
        // is appended as is, with no unit conversion.
        activity.diskUsageView.setDrawText((activity.totalSpace - activity.freeSpace) + "M/" + activity.totalSpace + "M");
        activity.diskUsageView.setEmploy(0L);
        activity.diskUsageView.draw();
    }
}
