/*
 * Fills the activity's disk usage gauge from a command result map, storing total and free space on
 * the activity before setting the gauge and redrawing it.
 */
package com.zaldevio.global;

import com.zaldevio.bean.EmptyCommandListener;

import java.util.Map;

class DiskSpaceCallback extends EmptyCommandListener {
  DiskSpaceCallback(AllMusicListActivity activity) {
    activity_ = activity;
  }

  @Override
  public void result(Map map) {
    super.result(map);
    activity_.totalSpace = (Long) map.get("totaldiskspace");
    activity_.freeSpace = (Long) map.get("freediskspace");
    activity_.diskUsageView.setMax(activity_.totalSpace);
    activity_.diskUsageView.setFree(activity_.freeSpace);
    // The label is used over total in M; for example, total 1024 and free 256 give "768M/1024M".
    activity_.diskUsageView.setDrawText(activity_.totalSpace - activity_.freeSpace + "M/" + activity_.totalSpace + "M");
    activity_.diskUsageView.setEmploy(0);
    activity_.diskUsageView.draw();
  }

  final AllMusicListActivity activity_;
}
