/*
 * Loads which display item each of the three sport-screen slots shows, then builds the matching
 * data set. It defaults an empty mode key to walking and saves that key. It then reads a
 * colon-separated slot string from prefs, parses it into selectedIndexes, and asks
 * HeartSportManager for the data set that suits the mode and the indoor flag.
 */
package com.zaldevio.global;

import android.text.TextUtils;

import com.zaldevio.utils.HeartSportManager;
import com.zaldevio.utils.PrefsUtils;

class SportDataLoader implements Runnable {

    final HeatRateSportActivity activity;

    SportDataLoader(HeatRateSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.sportModeKey == null || TextUtils.isEmpty(activity.sportModeKey)) {
            activity.sportModeKey = "sportheartwalk";
            PrefsUtils.setString(activity, "sportmode", activity.sportModeKey);
        }
        String paramsData = "";
        // The walking and running keys read the shared indoor key when indoors; every other mode
        // reads its own key, indoors or out.
        if ("sportheartwalk".equals(activity.sportModeKey) || "sportheartrun".equals(activity.sportModeKey)) {
            if (!HeatRateSportActivity.isIndoor) {
                paramsData = PrefsUtils.getString(activity, activity.sportModeKey);
            } else {
                paramsData = PrefsUtils.getString(activity, "sportheartrunindoor");
            }
        } else {
            paramsData = PrefsUtils.getString(activity, activity.sportModeKey);
        }
        // With no saved string, the slots show items 0, 1 and 2 in order. A saved "2:0:1", for
        // example, puts item 2 in the main slot.
        String str = "0:1:2";
        if (!TextUtils.isEmpty(paramsData)) str = paramsData;
        String[] strs = str.split(":");
        activity.selectedIndexes = new int[3];
        for (int i = 0; i < activity.selectedIndexes.length; i++) {
            // The saved string must hold at least three integer parts, or this loop throws; any
            // parts after the third are ignored.
            activity.selectedIndexes[i] = Integer.valueOf(strs[i]);
        }
        // The modes are grouped by the same keys as in HeartDataUpdater, so both pick data from
        // the same branch.
        switch (activity.sportModeKey) {
            case "sporthearthickey":
            case "SPORTheartwoja":
                activity.heartSportDatas = HeartSportManager.getInstance().getHickeyData(activity, activity.selectedIndexes);
                break;
            case "sportheartbicycle": // 骑行
                activity.heartSportDatas = HeartSportManager.getInstance().getBicycleData(activity, activity.selectedIndexes);
                break;
            default: // 根据室内外
                if (!HeatRateSportActivity.isIndoor) {
                    activity.heartSportDatas = HeartSportManager.getInstance().getOutDoorData(activity, activity.selectedIndexes);
                } else {
                    activity.heartSportDatas = HeartSportManager.getInstance().getInDoorData(activity, activity.selectedIndexes);
                }
                break;
        }
    }
}
