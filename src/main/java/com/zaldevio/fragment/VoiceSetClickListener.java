/*
 * Handles taps on the voice-settings page. Each of the fourteen switch frames flips the fragment's
 * switch state at a fixed index, together with its icon. The three option rows open a chooser
 * through DeviceOptionHelper.setVoiceSet. Each switch index must match the position that
 * refreshViews and saveValue use in VoiceSetFragment, because all of them read the same
 * switchStates array.
 */
package com.zaldevio.fragment;

import android.view.View;

import com.zaldevio.global.R;
import com.zaldevio.utils.DeviceOptionHelper;

/**
 * 语音设置页面的点击事件
 */
class VoiceSetClickListener implements View.OnClickListener {
    final VoiceSetFragment fragment;

    VoiceSetClickListener(VoiceSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // Switch indices 0 to 13 are positions in the fragment's 14-digit switch string. Changing
        // one here without changing the fragment's order would flip and save the wrong setting.
        switch (view.getId()) {
            case R.id.fl_time:
                fragment.toggleSwitch(0, fragment.timeIcon);
                break;
            case R.id.fl_current_heart:
                fragment.toggleSwitch(1, fragment.currentHeartIcon);
                break;
            case R.id.fl_average_heart:
                fragment.toggleSwitch(2, fragment.averageHeartIcon);
                break;
            case R.id.fl_heart_interval:
                fragment.toggleSwitch(3, fragment.heartIntervalIcon);
                break;
            case R.id.fl_distance:
                fragment.toggleSwitch(4, fragment.distanceIcon);
                break;
            case R.id.fl_pace:
                fragment.toggleSwitch(5, fragment.paceIcon);
                break;
            case R.id.fl_cadence:
                fragment.toggleSwitch(6, fragment.cadenceIcon);
                break;
            case R.id.fl_speed:
                fragment.toggleSwitch(7, fragment.speedIcon);
                break;
            case R.id.fl_heart_consumption:
                fragment.toggleSwitch(8, fragment.heartConsumptionIcon);
                break;
            case R.id.fl_heart_speed:
                fragment.toggleSwitch(9, fragment.heartSpeedIcon);
                break;
            case R.id.fl_oxygen_uptake:
                fragment.toggleSwitch(10, fragment.oxygenUptakeIcon);
                break;
            case R.id.fl_start_stop:
                fragment.toggleSwitch(11, fragment.startStopIcon);
                break;
            case R.id.fl_summary:
                fragment.toggleSwitch(12, fragment.summaryIcon);
                break;
            case R.id.fl_sensor:
                fragment.toggleSwitch(13, fragment.sensorIcon);
                break;
            case R.id.rl_voice_frequency: // 设置语音频率
                // Passes the frequency labels and values, the text view that shows the choice, the
                // value at the current index, slot 0 and the shared selectedIndexes array, which
                // saveValue later reads.
                DeviceOptionHelper.getInstanse().setVoiceSet(fragment.getActivity(),
                        fragment.frequencyOptions, fragment.frequencyValues, fragment.frequencyText,
                        fragment.frequencyValues[fragment.selectedIndexes[0]], 0, fragment.selectedIndexes);
                break;
            case R.id.rl_sport_distances: // 设置运动距离
                // The distance row makes the same call with slot 1; distanceValues has four
                // entries, so selectedIndexes[1] must stay between 0 and 3 for this lookup.
                DeviceOptionHelper.getInstanse().setVoiceSet(fragment.getActivity(),
                        fragment.distanceOptions, fragment.distanceValues, fragment.distanceText,
                        fragment.distanceValues[fragment.selectedIndexes[1]], 1, fragment.selectedIndexes);
                break;
            case R.id.rl_sport_time: // 设置运动时间
                // The time row makes the same call with slot 2; timeValues has three entries, so
                // the index must be between 0 and 2.
                DeviceOptionHelper.getInstanse().setVoiceSet(fragment.getActivity(),
                        fragment.timeOptions, fragment.timeValues, fragment.timeText,
                        fragment.timeValues[fragment.selectedIndexes[2]], 2, fragment.selectedIndexes);
                break;
            default:
                break;
        }
    }

}
