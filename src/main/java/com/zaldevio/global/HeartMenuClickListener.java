/*
 * Single click handler for HeartShareActivity's menu, tab and share controls, dispatched by view
 * id. The three tab buttons first re-enable every button, then disable the pressed one, so the
 * disabled button marks the selected tab before its items are refreshed. The share button sets
 * shareBusy, shows the loading layer, and gets a map image if a track is shown. The result, or
 * null, is then handed to compareBitmap.
 */
package com.zaldevio.global;

import android.view.View;

class HeartMenuClickListener implements View.OnClickListener {

    final HeartShareActivity activity;

    HeartMenuClickListener(HeartShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While a capture is running, every control here is ignored, including iv_main_menu, which
        // would otherwise finish the activity.
        if (activity.shareBusy) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_main_menu:
                activity.finish();
                break;
            case R.id.btn_info:
                activity.enableButtons();
                activity.infoButton.setEnabled(false);
                activity.refreshLeftItems();
                break;
            case R.id.btn_heart_rate:
                activity.enableButtons();
                activity.heartRateButton.setEnabled(false);
                activity.refreshRightItems();
                break;
            case R.id.btn_speed:
                activity.enableButtons();
                activity.speedButton.setEnabled(false);
                activity.refreshBottomItems();
                break;
            case R.id.iv_one_way_center:
                activity.shareBusy = true;
                activity.shareLoadingLayout.setVisibility(View.VISIBLE);
                // When useAMap is true, the googleMap snapshot arrives through cameraListener, or
                // null is passed if googleMap is absent. Otherwise aMap delivers its screenshot to
                // the activity itself. Without a track, compareBitmap gets null straight away.
                if (activity.showTrack) {
                    if (activity.useAMap) {
                        if (activity.googleMap != null) {
                            activity.googleMap.snapshot(activity.cameraListener);
                        } else {
                            activity.compareBitmap(null);
                        }
                    } else {
                        activity.aMap.getMapScreenShot(activity);
                    }
                } else {
                    activity.compareBitmap(null);
                }
                break;
            case R.id.iv_more_setting:
                activity.showShareMenu(activity.shareScrollView);
                break;
            case R.id.share_bg:
                activity.shareMenuPopup.dismiss();
                break;
            case R.id.rl_menu_warehouse_scan:
                activity.shareMenuPopup.dismiss();
                activity.saveLog("22425", "");
                activity.confirmDelete();
                break;
            case R.id.rl_menu_warehouse_trans:
                activity.shareMenuPopup.dismiss();
                activity.calibrate(v);
                break;
        }
    }
}
