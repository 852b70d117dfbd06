/*
 * Same disk space handling as the other callback: it copies total and free space from the reply
 * map into the activity's fields, then configures and redraws the disk usage view.
 */
package com.zaldevio.global;

import com.zaldevio.bean.EmptyCommandListener;

import java.util.Map;

class DiskSpaceRefreshCallback extends EmptyCommandListener {
    final AllMusicListActivity activity;

    DiskSpaceRefreshCallback(AllMusicListActivity activity) {
        this.activity = activity;
    }

    public void result(Map result) {
        super.result(result);
        activity.totalSpace = (Long) result.get("totaldiskspace");
        activity.freeSpace = (Long) result.get("freediskspace");
        activity.diskUsageView.setMax(activity.totalSpace);
        activity.diskUsageView.setFree(activity.freeSpace);
        // Used space is total minus free, so total 2048 and free 512 print "1536M/2048M".
        activity.diskUsageView.setDrawText((activity.totalSpace - activity.freeSpace) + "M/" + activity.totalSpace + "M");
        activity.diskUsageView.setEmploy(0L);
        activity.diskUsageView.draw();
    }
}
