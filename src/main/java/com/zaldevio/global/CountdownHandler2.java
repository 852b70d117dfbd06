/*
 * Runs a two-step on-screen countdown on the handler's message queue. Message 3 shows "2" and
 * queues 4 one second later, 4 shows "1" and queues 5, and 5 hides the hint layout and uploads the
 * action logs.
 */
package com.zaldevio.global;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CountdownHandler2 extends Handler {
    final RunningActivity activity;

    CountdownHandler2(RunningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                // Any queued 4 is dropped first, so a restarted countdown does not tick twice.
                removeMessages(4);
                this.activity.timeHintText.setText("2");
                sendEmptyMessageDelayed(4, 1000L);
                break;
            case 4:
                this.activity.timeHintText.setText("1");
                removeMessages(5);
                sendEmptyMessageDelayed(5, 1000L);
                break;
            case 5:
                this.activity.timeHintLayout.setVisibility(View.GONE);
                this.activity.uploadActionLogs();
                break;
        }
    }
}
