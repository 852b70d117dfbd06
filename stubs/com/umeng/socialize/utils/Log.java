// Stand-in for the Umeng social SDK's log switch.
package com.umeng.socialize.utils;

public class Log {
    /** Whether the share SDK writes its log. */
    public static boolean LOG = false;

    public static void d(String tag, String msg) {
        if (LOG) {
            android.util.Log.d(tag, msg);
        }
    }
}
