/*
 * Turns touches on the map and parameter areas into panel changes on HeatRateSportActivity. A
 * finger-down is handled only while the device is in sport. It then either reveals or closes the
 * map, or opens the parameter picker for one slot at the touch's screen coordinates.
 */
package com.zaldevio.global;

import android.view.MotionEvent;
import android.view.View;

import com.zaldevio.sdk.manager.FiilManager;

/**
 * 地图区域触摸监听器。
 */
class SportMapTouchListener implements View.OnTouchListener {

    final HeatRateSportActivity activity;

    SportMapTouchListener(HeatRateSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            // Non-down events, and any touch made outside sport, return false and are left to the
            // view.
            return false;
        }
        if (!FiilManager.getInstance().getDeviceInfo().isSport()) {
            return false;
        }
        switch (v.getId()) {
            case R.id.heart_map:
                activity.panelState = 3;
                // panelState 3 marks the map as open; closing the map sets it back to 0.
                activity.revealMap((int) event.getRawX(), (int) event.getRawY());
                return true;
            case R.id.heart_map_close:
                activity.panelState = 0;
                activity.endMapAnimation((int) event.getRawX(), (int) event.getRawY());
                // Unlike the other cases, this one falls through to return false, so the close
                // touch is not consumed.
                break;
            case R.id.ll_map_left:
                // The array holds the touched view's id and the id of a paired layout. The last
                // two arguments are the slot's selected item and the slot's index, so the map-left
                // area edits slot 0.
                int[] ints2 = {v.getId(), activity.paramsLayout.getId()};
                activity.showParamsFragment(ints2, (int) event.getRawX(),
                        (int) event.getRawY(), activity.selectedIndexes[0], 0);
                return true;
            case R.id.ll_map_right:
                // ll_map_right and ll_parmas_left both open the picker for slot 1.
                int[] ints3 = {v.getId(), activity.leftParamsLayout.getId()};
                activity.showParamsFragment(ints3, (int) event.getRawX(),
                        (int) event.getRawY(), activity.selectedIndexes[1], 1);
                return true;
            case R.id.ll_params:
                // Touches on the parameter areas also hide the floating menu before the picker
                // opens.
                activity.sportMenu.setVisibility(View.GONE);
                int[] ints4 = {v.getId(), activity.mapLeftLayout.getId()};
                activity.showParamsFragment(ints4, (int) event.getRawX(),
                        (int) event.getRawY(), activity.selectedIndexes[0], 0);
                return true;
            case R.id.ll_parmas_left:
                activity.sportMenu.setVisibility(View.GONE);
                int[] ints5 = {v.getId(), activity.mapRightLayout.getId()};
                activity.showParamsFragment(ints5, (int) event.getRawX(),
                        (int) event.getRawY(), activity.selectedIndexes[1], 1);
                return true;
            case R.id.ll_parmas_right:
                activity.sportMenu.setVisibility(View.GONE);
                // The right parameter area passes only its own id and edits slot 2.
                int[] ints6 = {v.getId()};
                activity.showParamsFragment(ints6, (int) event.getRawX(),
                        (int) event.getRawY(), activity.selectedIndexes[2], 2);
                return true;
            default:
                break;
        }
        return false;
    }
}
