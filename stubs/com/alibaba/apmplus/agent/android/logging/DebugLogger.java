// Stand-in for the APM agent's logger: writes to the Android log each message whose level is
// within the set level (DEBUG logs everything, ERROR only errors).
package com.alibaba.apmplus.agent.android.logging;

import android.util.Log;

import com.alibaba.apmplus.agent.android.LogLevel;

public class DebugLogger implements AgentLogger {
    private static final String TAG = "APMPlus";

    private LogLevel level = LogLevel.INFO;

    @Override
    public void setLevel(LogLevel level) {
        this.level = level;
    }

    protected boolean enabled(LogLevel at) {
        return at.getValue() <= level.getValue();
    }

    @Override
    public void debug(String message) {
        if (enabled(LogLevel.DEBUG)) {
            Log.d(TAG, message);
        }
    }

    @Override
    public void info(String message) {
        if (enabled(LogLevel.INFO)) {
            Log.i(TAG, message);
        }
    }

    @Override
    public void warning(String message) {
        if (enabled(LogLevel.WWARNING)) {
            Log.w(TAG, message);
        }
    }

    @Override
    public void error(String message) {
        if (enabled(LogLevel.ERROR)) {
            Log.e(TAG, message);
        }
    }

    @Override
    public void error(String message, Throwable cause) {
        if (enabled(LogLevel.ERROR)) {
            Log.e(TAG, message, cause);
        }
    }
}
