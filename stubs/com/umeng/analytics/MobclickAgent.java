// Stand-in for the Umeng analytics SDK (MobclickAgent): the analytics service is not here, so
// events and page sessions are accepted and dropped.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    private static long sessionContinueMillis = 30000L;

    /** An event with its attributes and a counted value; accepted and dropped. */
    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        if (context == null || eventId == null) {
            throw new IllegalArgumentException("context and event id are required");
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** Time a paused session may stay open before a resume counts as a new session. */
    public static void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
    }
}
