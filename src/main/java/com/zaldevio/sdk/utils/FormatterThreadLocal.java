/*
 * Gives each thread its own lazily created LogUtil.ThreadFormatter, so LogUtil.format never shares
 * one Formatter between threads.
 */
package com.zaldevio.sdk.utils;

final class FormatterThreadLocal extends ThreadLocal<LogUtil.ThreadFormatter> {
    @Override
    protected LogUtil.ThreadFormatter initialValue() {
        return createFormatter();
    }

    protected LogUtil.ThreadFormatter createFormatter() {
        return new LogUtil.ThreadFormatter();
    }
}
