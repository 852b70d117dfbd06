/*
 * Handles taps on the running screen's back and voice buttons. Back closes the screen. Voice flips
 * the voiceOn flag, swaps the icon, shows a toast and stores the new flag.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.utils.PrefsUtils;

class RunningClickListener implements View.OnClickListener {
    final RunningActivity activity;

    RunningClickListener(RunningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_running_back:
                activity.finish();
                break;
            case R.id.iv_running_voice:
                // When voiceOn is true it switches to the open icon and sets the flag false; when
                // it is false it does the reverse.
                if (activity.voiceOn) {
                    activity.voiceImage.setBackgroundResource(R.mipmap.iv_hearth_open);
                    activity.showToast(activity.getString(R.string.voide_open));
                    activity.voiceOn = false;
                } else {
                    activity.voiceImage.setBackgroundResource(R.mipmap.iv_hearth_close);
                    activity.showToast(activity.getString(R.string.voide_close));
                    activity.voiceOn = true;
                }
                // The flag is stored under the key voide_play after the flip, so the saved value
                // is always the new state.
                PrefsUtils.setBoolean(activity, "voide_play", activity.voiceOn);
                break;
            default:
                break;
        }
    }
}
