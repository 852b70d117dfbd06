/*
 * Process-wide static agent settings. AgentStarter calls init once to set the context and log
 * level. The debug directory is set during start and by ActionReceiver, and can be cleared again.
 * Device queries return "none" until init supplies a context. The SDK version and the buffer size
 * are fixed constants.
 */
package com.alibaba.apmplus.agent.android;

import android.content.Context;

import com.alibaba.apmplus.agent.android.device.DeviceInfo2;

public class AgentConfig {
    private static LogLevel logLevel = LogLevel.INFO;
    private static String debugDir;
    private static Context mContext;

    static void init(Context context, LogLevel logLevel) {
        mContext = context;
        AgentConfig.logLevel = logLevel;
    }

    public static String getDeviceIdentifier() {
        if (mContext == null) {
            return "none";
        }
        return DeviceInfo2.getDeviceIdentifier(mContext);
    }

    public static String getDeviceDetail() {
        if (mContext == null) {
            return "none";
        }
        return DeviceInfo2.getDeviceDetail(mContext);
    }

    public static String getSdkVersion() {
        return "0.9.0";
    }

    public static LogLevel getLogLevel() {
        return logLevel;
    }

    public static String getDebugDir() {
        return debugDir;
    }

    static void setDebugDir(String dir) {
        debugDir = dir;
    }

    static void clearDebugDir() {
        debugDir = null;
    }

    public static int getBufferSize() {
        // 2097152 bytes equals 2 × 1024 × 1024.
        return 2097152;
    }
}
