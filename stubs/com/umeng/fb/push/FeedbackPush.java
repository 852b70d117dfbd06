// Stand-in for the Umeng feedback push: no feedback service is here; init is accepted.
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {

    private static FeedbackPush instance;

    private boolean openOnNotification;

    public static synchronized FeedbackPush getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackPush();
        }
        return instance;
    }

    /** Whether a feedback reply notification opens the feedback screen. */
    public void init(boolean openActivity) {
        openOnNotification = openActivity;
    }
}
