/*
 * Agent log levels with numeric values from 5 (DEBUG) down to 1 (ERROR). fromValue maps a number
 * back to its level and returns WWARNING for anything outside 1 to 5.
 */
package com.alibaba.apmplus.agent.android;

public enum LogLevel {
    DEBUG(5), VERBOSE(4), INFO(3), WWARNING(2), ERROR(1);
    private int value;

    LogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static LogLevel fromValue(int level) {
        switch (level) {
            case 5:
                return DEBUG;
            case 4:
                return VERBOSE;
            case 3:
                return INFO;
            case 2:
                return WWARNING;
            case 1:
                return ERROR;
            default:
                return WWARNING;
        }
    }
}
