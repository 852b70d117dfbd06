/*
 * Refreshes the three parameter slots of the sport screen from the heart and sport data lists. It
 * picks a HeartSportManager formatter by the activity's sport mode key and the indoor flag. It
 * then writes the three returned strings into the main, left and right text views and sets
 * sub-labels for slots showing display item 0. Nothing changes when the device is not in sport, or
 * when the formatter does not return exactly three strings.
 */
package com.zaldevio.global;

import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.HeartSportManager;

import java.util.ArrayList;

/**
 * 获取心率数据后更新界面。
 */
class HeartDataUpdater implements Runnable {

    /**
     * These lists are passed straight to the formatter; their element type is not fixed here.
     */
    final ArrayList heartList;
    final ArrayList sportList;
    final HeatRateSportActivity.HeartDataHandler holder;

    HeartDataUpdater(HeatRateSportActivity.HeartDataHandler holder, ArrayList heartList, ArrayList sportList) {
        this.holder = holder;
        this.heartList = heartList;
        this.sportList = sportList;
    }

    @Override
    public void run() {
        if (!FiilManager.getInstance().getDeviceInfo().isSport()) {
            return;
        }
        // Each slot whose selected item is 2 is marked with its own index, and that slot keeps its
        // current value text. For example, selectedIndexes {0,2,1} gives temp {-1,1,-1}, so only
        // slot 1 is skipped.
        int[] temp = {-1, -1, -1};
        // The loop assumes at most three slots, which matches the int[3] that SportDataLoader
        // builds.
        for (int i = 0; i < holder.activity.selectedIndexes.length; i++) {
            if (holder.activity.selectedIndexes[i] == 2) {
                temp[i] = i;
            }
        }
        String[] params = null;
        // The hickey and woja keys share one formatter. Any other key falls back to the outdoor or
        // indoor formatter, chosen by the static isIndoor flag.
        switch (holder.activity.sportModeKey) {
            case "sporthearthickey":
            case "SPORTheartwoja":
                params = HeartSportManager.getInstance().getHeartSportHickData(holder.activity,
                        holder.activity.selectedIndexes, heartList, sportList);
                break;
            case "sportheartbicycle":
                params = HeartSportManager.getInstance().getHeartSportBicycleData(holder.activity,
                        holder.activity.selectedIndexes, heartList, sportList);
                break;
            default:
                if (!HeatRateSportActivity.isIndoor) {
                    params = HeartSportManager.getInstance().getHeartSportTopString(holder.activity,
                            holder.activity.selectedIndexes, heartList, sportList);
                } else {
                    params = HeartSportManager.getInstance().getHeartSportIndoorTopString(holder.activity,
                            holder.activity.selectedIndexes, heartList, sportList);
                }
                break;
        }
        if (params == null || params.length != 3) {
            return;
        }

        // Slots 0 and 1 are also copied into the top texts; slot 2 has no copy.
        if (temp[0] != 0) {
            holder.activity.mainParamText.setText(params[0]);
            holder.activity.topLeftText.setText(params[0]);
        }
        if (temp[1] != 1) {
            holder.activity.leftParamText.setText(params[1]);
            holder.activity.topRightText.setText(params[1]);
        }
        if (temp[2] != 2) {
            holder.activity.rightParamText.setText(params[2]);
        }
        String[] strs = holder.activity.getResources().getStringArray(R.array.sport_display_hickey_mode);
        // Only slots showing item 0 get a sub-label: the checking text while the value is "--",
        // and otherwise the first entry of the display-mode string array. Slots showing other
        // items keep their sub-labels unchanged.
        for (int i = 0; i < holder.activity.selectedIndexes.length; i++) {
            if (holder.activity.selectedIndexes[i] == 0 && params[i].equals("--")) {
                String text = holder.activity.getString(R.string.checking_rhythm);
                switch (i) {
                    case 0:
                        holder.activity.mainParamSubText.setText(text);
                        holder.activity.bottomLeftText.setText(text);
                        break;
                    case 1:
                        holder.activity.leftParamSubText.setText(text);
                        holder.activity.bottomRightText.setText(text);
                        break;
                    case 2:
                        holder.activity.rightParamSubText.setText(text);
                        break;
                    default:
                        break;
                }
            } else if (holder.activity.selectedIndexes[i] == 0) {
                String text = strs[0];
                switch (i) {
                    case 0:
                        holder.activity.mainParamSubText.setText(text);
                        holder.activity.bottomLeftText.setText(text);
                        break;
                    case 1:
                        holder.activity.leftParamSubText.setText(text);
                        holder.activity.bottomRightText.setText(text);
                        break;
                    case 2:
                        holder.activity.rightParamSubText.setText(text);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
