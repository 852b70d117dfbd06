/*
 * Handles clicks on the heart measurement screen, choosing the action by view id. The actions are:
 * going back, showing or hiding the settings sheet together with the mask, opening records or
 * history, starting a measurement, and applying the bottom-sheet setting. Starting checks the
 * headset connection, sport mode and measureState in turn, then schedules delayed handler messages
 * and moves the UI into the measuring state. History is opened only for a logged-in user;
 * otherwise a snackbar offers login.
 */
package com.zaldevio.global;

import android.content.Intent;
import android.view.View;

import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.ToastUtils;

import java.util.ArrayList;

class HeartButtonClickListener implements View.OnClickListener {

    final HeartFragmentActivity activity;

    HeartButtonClickListener(HeartFragmentActivity parent){
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_conn_back:
                activity.finish();
                activity.overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
                break;
            case R.id.iv_heart_setting:
                // The mask and the bottom sheet are shown together here and hidden together at
                // heart_mask and rl_heart_bottom.
                activity.maskView.setVisibility(View.VISIBLE);
                activity.bottomLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_heart_record:
                //查看测量记录
                HeartRateActivity.actionStart(activity, activity.measureType);
                break;
            case R.id.heart_mask:
                activity.maskView.setVisibility(View.GONE);
                activity.bottomLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_heart_record:
                //登录判断
                if (PrefsUtils.getInt(activity, "userIDforEAR") == 0) {
                    ToastUtils.getInstanse(activity).showSnack(v, activity.getString(R.string.login_login),
                            activity.getString(R.string.com_facebook_loginview_log_in_button), new LoginRedirectClickListener(this));
                } else {
                    Intent intentHistory = new Intent(activity, HeartHistoryActivity.class);
                    // Only trial types 4 and 5 add extras, passing type 1 and 0 respectively.
                    // Other measure types open history with no extras.
                    switch (activity.measureType) {
                        case 4:
                            intentHistory.putExtra("isTrial", true);
                            intentHistory.putExtra("type", 1);
                            break;
                        case 5:
                            intentHistory.putExtra("isTrial", true);
                            intentHistory.putExtra("type", 0);
                            break;
                        default:
                            break;
                    }
                    activity.startActivity(intentHistory);
                }
                break;
            case R.id.btn_heart_start:
                DeviceInfo info = FiilManager.getInstance().getDeviceInfo();
                // Without a connected headset, a toast is shown and nothing else changes.
                if (!info.isGaiaConnect()) {
                    ToastUtils.showToast(activity, activity.getString(R.string.please_conn_heatset));
                    return;
                }
                // Sport mode blocks a measurement. The warning names the test for types 1 to 3;
                // for any other type, tip stays null and is passed as is.
                if (info.isSport()) {
                    //检测当前是否在运动模式
                    String failFormat = activity.getString(R.string.measuring_fail);
                    String tip = null;
                    switch (activity.measureType) {
                        case 1:
                            tip = String.format(failFormat, activity.getString(R.string.heart_resting_rate));
                            break;
                        case 2:
                            tip = String.format(failFormat, activity.getString(R.string.heart_maximum_rate));
                            break;
                        case 3:
                            tip = String.format(failFormat, activity.getString(R.string.heart_fatigue_test));
                            break;
                        default:
                            break;
                    }
                    // Dismissing this dialog goes through UpdateDialogDismissListener, which only
                    // closes DialogHelper's update dialog.
                    DialogHelper.getInstance().updateHetSetFail(activity, "警告", tip, new UpdateDialogDismissListener(this));
                    return;
                }
                // measureState 1 is what a successful start sets below, so repeated taps during a
                // measurement are ignored.
                if (activity.measureState == 1) {
                    return;
                }
                // With measureState 2, the button closes the screen instead of measuring again.
                if (activity.measureState == 2) {
                    activity.finish();
                    return;
                }
                //记录打点
                switch (activity.measureType) {
                    case 1: //安静心率
                        activity.saveLog("22426", "");
                        activity.handler.sendEmptyMessageDelayed(1, 60000);
                        break;
                    case 2: //最大心率
                        activity.saveLog("22429", "");
                        activity.handler.sendEmptyMessageDelayed(2, 60000);
                        activity.handler.sendEmptyMessageDelayed(1, 90000);
                        break;
                    case 3: //疲劳检测
                        activity.saveLog("22432", "");
                        activity.handler.sendEmptyMessageDelayed(1, 60000);
                        break;
                }
                activity.measureState = 1;
                // A fresh list is created here, so HeartDataUpdateRunnable starts collecting
                // samples only from this point. Before this, measuredValues may be null and
                // samples are not stored.
                activity.measuredValues = new ArrayList<Integer>();
                activity.setControlsEnabled(true);
                activity.startButton.setText(activity.getString(R.string.record_heart_measuring));
                // The button is disabled so a second start can't be scheduled while the delayed
                // messages are pending.
                activity.startButton.setEnabled(false);
                break;
            case R.id.rl_heart_bottom:
                activity.bottomLayout.setVisibility(View.GONE);
                activity.maskView.setVisibility(View.GONE);
                // Types 1 to 3 open the heart-rate dialog with index -1. Types 4, 5 and any others
                // request the default measurement instead.
                switch (activity.measureType) {
                    case 1:
                    case 2:
                    case 3:
                        if (activity.heartInfo != null) {
                            LogUtils.i("数值++" + activity.heartInfo.toString());
                        }

                        //发送心率数值
                        int index = -1;//默认值
                        activity.showHeartRateDialog(index);
                        break;
                    case 4:
                    case 5:
                    default:
                        // Types 4, 5 and all others fall through to this same call.
                        activity.requestDefaultMeasure();
                        break;
                }
                break;
            default:
                break;
        }
    }
}
