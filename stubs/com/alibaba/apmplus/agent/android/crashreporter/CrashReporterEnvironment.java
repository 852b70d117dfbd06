// Stand-in for the APM agent's crash environment: who and which app version a crash report names.
package com.alibaba.apmplus.agent.android.crashreporter;

public final class CrashReporterEnvironment {
    private static final CrashReporterEnvironment INSTANCE = new CrashReporterEnvironment();

    volatile String userNick;
    volatile String appVersion;

    public static CrashReporterEnvironment getInstance() {
        return INSTANCE;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
