package com.zaldevio.global;

import android.os.Handler;
import android.os.Message;

import com.zaldevio.utils.LogUtils;

/**
 * Login screen's UI handler. Message 1 is the Twitter fallback that TwitterAuthCallback schedules:
 * the profile fetch did not answer in time, so the account registers with what the login gave.
 */
class MainHandler extends Handler {
    final LoginActivity activity;

    MainHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1 && !activity.loginEnabled) {
            // Set first, so a late TwitterUserInfoFetcher does not register a second time.
            activity.loginEnabled = true;
            LogUtils.i("Twitter profile fetch timed out, registering without the image");
            activity.registerTwitterUser(activity.params);
        }
    }
}
