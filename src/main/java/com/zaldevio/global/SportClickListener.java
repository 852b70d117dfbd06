/*
 * Routes clicks from the sport screen's buttons to HeatRateSportActivity. The buttons cover going
 * back, recentring the map, the settings panel, the indoor/outdoor switch, the voice switch and
 * four floating buttons that change the sport mode. The listener reads and writes activity fields
 * such as lastLatitude, panelState, voiceOn and sportMode directly, and ids without a case do
 * nothing.
 */
package com.zaldevio.global;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.zaldevio.utils.NetworkUtils;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.ToastUtils;

/**
 * 运动页面按钮点击监听器。
 */
class SportClickListener implements View.OnClickListener {

    final HeatRateSportActivity activity;

    SportClickListener(HeatRateSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_conn_back: // 返回按钮
                activity.finish();
                break;
            case R.id.iv_map_location: // 地图定位按钮
                // 尚无定位时使用默认坐标
                if (activity.lastLatitude == 0 || activity.lastLongitude == 0) {
                    activity.lastLatitude = 39.904030;
                    activity.lastLongitude = 116.407525;
                }
                // 移动地图视图中心点到定位点
                if (activity.useGoogleMap) {
                    // On the Google path, break leaves the switch here; otherwise the AMap path
                    // below runs.
                    activity.moveCameraTo(activity.lastLatitude, activity.lastLongitude);
                    break;
                }
                // Moves the AMap camera to the point with zoom 18 and no tilt or bearing.
                activity.aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(activity.lastLatitude, activity.lastLongitude), 18, 0, 0)));
                break;
            case R.id.iv_sportset_set: // 运动参数面板关闭按钮
                activity.hideParamsPanel();
                break;
            case R.id.iv_sport_set: // 运动页面设置按钮
                // Clicks during the countdown are ignored, so the panel cannot open mid-countdown.
                if (activity.isCountdown)
                    return;
                activity.sportMenu.setVisibility(View.GONE);
                activity.bottomSettingLayout.setVisibility(View.VISIBLE);
                activity.showSportSettingView();
                activity.maskView.setVisibility(View.VISIBLE);
                // panelState 1 marks the settings panel as open; SportMapTouchListener sets 3 for
                // the map and 0 when the map closes.
                activity.panelState = 1;
                break;
            case R.id.sport_mask: // 关闭面板
                activity.hideParamsPanel();
                break;
            case R.id.ll_sportset_set: // 打开设置页面
                // Opens AllFragmentActivity with the argument 1 and the current sport mode.
                AllFragmentActivity.actionStart(activity, 1, activity.sportMode);
                break;
            case R.id.ll_sportset_run:
                // Modes 2, 3 and 4 refuse the indoor/outdoor switch with a snackbar, and device
                // sport mode refuses it too.
                if (activity.sportMode == 2
                        || activity.sportMode == 3
                        || activity.sportMode == 4) {
                    ToastUtils.getInstanse(activity).showSnack(v, activity.getString(R.string.not_switch_pattern));
                    return;
                }
                if (activity.isDeviceSportMode) {
                    ToastUtils.getInstanse(activity).showSnack(v, activity.getString(R.string.not_indoor_outdoor));
                    return;
                }
                // 修改室内/室外模式
                activity.setDoor(HeatRateSportActivity.isIndoor, true);
                break;
            case R.id.ll_sportset_voice: // 语音开关按钮
                // Setting voiceOn to true needs nothing, but setting it to false needs a network
                // connection. Without one, the flag and the saved preference stay unchanged.
                if (!activity.voiceOn) {
                    activity.voiceIcon.setBackgroundResource(R.mipmap.sport_voice_close);
                    activity.voiceLabel.setText(activity.getString(R.string.sport_voice_close));
                    activity.voiceOn = true;
                } else {
                    if (!NetworkUtils.isConnected(activity)) {
                        ToastUtils.getInstanse(activity).showSnack(v, activity.getString(R.string.voide_hint_no_net));
                        return;
                    }
                    activity.voiceIcon.setBackgroundResource(R.mipmap.sport_voice_open);
                    activity.voiceLabel.setText(activity.getString(R.string.sport_voice_open));
                    activity.voiceOn = false;
                }
                // The flag is saved under "voide_switch" after either branch, so the setting is
                // kept across restarts.
                PrefsUtils.setBoolean(activity, "voide_switch", activity.voiceOn);
                break;
            case R.id.fab1:
                // Each floating button closes the menu with an animation, then switches the mode.
                // For modes 0 to 4, the four buttons offer the four modes other than the current
                // one, highest first. For example, in mode 2 buttons fab1 to fab4 give 4, 3, 1 and
                // 0; in mode 0 they give 4, 3, 2 and 1.
                activity.sportMenu.close(true);
                switch (activity.sportMode) {
                    case 0:
                        activity.switchSportMode(4);
                        break;
                    case 1:
                        activity.switchSportMode(4);
                        break;
                    case 2:
                        activity.switchSportMode(4);
                        break;
                    case 3:
                        activity.switchSportMode(4);
                        break;
                    case 4:
                        activity.switchSportMode(3);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.fab2:
                // fab2 gives mode 3, or mode 2 when the current mode is 3 or 4.
                activity.sportMenu.close(true);
                switch (activity.sportMode) {
                    case 0:
                        activity.switchSportMode(3);
                        break;
                    case 1:
                        activity.switchSportMode(3);
                        break;
                    case 2:
                        activity.switchSportMode(3);
                        break;
                    case 3:
                        activity.switchSportMode(2);
                        break;
                    case 4:
                        activity.switchSportMode(2);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.fab3:
                // fab3 gives mode 2 in modes 0 and 1, and mode 1 in modes 2 to 4.
                activity.sportMenu.close(true);
                switch (activity.sportMode) {
                    case 0:
                        activity.switchSportMode(2);
                        break;
                    case 1:
                        activity.switchSportMode(2);
                        break;
                    case 2:
                        activity.switchSportMode(1);
                        break;
                    case 3:
                        activity.switchSportMode(1);
                        break;
                    case 4:
                        activity.switchSportMode(1);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.fab4:
                // fab4 gives mode 0, or mode 1 when the current mode is already 0.
                activity.sportMenu.close(true);
                switch (activity.sportMode) {
                    case 0:
                        activity.switchSportMode(1);
                        break;
                    case 1:
                        activity.switchSportMode(0);
                        break;
                    case 2:
                        activity.switchSportMode(0);
                        break;
                    case 3:
                        activity.switchSportMode(0);
                        break;
                    case 4:
                        activity.switchSportMode(0);
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
