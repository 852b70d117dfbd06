/*
 * Thin wrappers over android.util.Log that write only while LogUtils.isLog is set.
 */
package com.zaldevio.utils;

import android.util.Log;

/**
 * 播放、网络等模块的简单日志，标签固定为 AppLogger。
 */
public class AppLogger {
    private static final String TAG = "AppLogger";

    private AppLogger() {
    }

    public static void i(String msg) {
        // String.valueOf turns a null message into the text "null".
        if (LogUtils.isLog) Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (LogUtils.isLog) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        if (LogUtils.isLog) Log.e(TAG, String.valueOf(msg), tr);
    }
}
