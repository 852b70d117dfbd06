/*
 * Drives the last two seconds of the pre-sport countdown. Message 3 shows "2", message 4 shows
 * "1", and message 5 hides the hint, clears the countdown flag and switches the activity to its
 * running display.
 */
package com.zaldevio.global;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 倒计时处理器。
 */
class CountdownHandler extends Handler {

    final HeatRateSportActivity activity;

    CountdownHandler(HeatRateSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                activity.countdownText.setText("2");
                // Each step posts the next what-code one second later, so a message 3 reaches
                // message 5 after about two seconds.
                sendEmptyMessageDelayed(4, 1000);
                break;
            case 4:
                activity.countdownText.setText("1");
                sendEmptyMessageDelayed(5, 1000);
                break;
            case 5:
                activity.sportHintLayout.setVisibility(View.GONE);
                activity.isCountdown = false;
                // The ring is given the flag that was just cleared, so the ring and the activity
                // agree.
                activity.sportCircle.setIsCountdown(activity.isCountdown);
                activity.showRunningState();
                break;
            default:
                break;
        }
    }
}
