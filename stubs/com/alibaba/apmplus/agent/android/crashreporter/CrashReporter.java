// Stand-in for the APM agent's crash reporter (the crash collection service is not here): once
// enabled it catches uncaught exceptions, writes a report (app, version, channel, user, thread,
// stack trace) to crash-<time>.log in the app's files/apm-crash directory (a repeat of the last
// stack is skipped when deduplication is on), then hands the crash on to the previous handler.
package com.alibaba.apmplus.agent.android.crashreporter;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    private boolean enabled;
    private String lastStack;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void enable(Context context, String appKey, String appVersion, String channel, String userToken) {
        enable(context, appKey, null, appVersion, channel, userToken);
    }

    public synchronized void enable(Context context, final String appKey, String appSecret, final String appVersion,
                                    final String channel, final String userToken) {
        if (enabled) {
            return;
        }
        enabled = true;
        final File dir = new File(context.getFilesDir(), "apm-crash");
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                write(dir, appKey, appVersion, channel, userToken, thread, error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }

    private synchronized void write(File dir, String appKey, String appVersion, String channel, String userToken,
                                    Thread thread, Throwable error) {
        StringWriter stack = new StringWriter();
        error.printStackTrace(new PrintWriter(stack));
        if (CrashReporterConfigure.getInstance().enableDeduplication && stack.toString().equals(lastStack)) {
            return;
        }
        lastStack = stack.toString();
        CrashReporterEnvironment env = CrashReporterEnvironment.getInstance();
        try {
            dir.mkdirs();
            FileWriter out = new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log"));
            try {
                out.write("appKey: " + appKey + "\nversion: " + (env.appVersion != null ? env.appVersion : appVersion)
                        + "\nchannel: " + channel + "\nuser: " + (env.userNick != null ? env.userNick : userToken)
                        + "\nthread: " + thread.getName() + "\n" + stack);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // the crash goes on to the previous handler even when its report can't be written
        }
    }
}
