// Stand-in for the APM agent's crash reporter settings.
package com.alibaba.apmplus.agent.android.crashreporter;

public final class CrashReporterConfigure {
    private static final CrashReporterConfigure INSTANCE = new CrashReporterConfigure();

    public boolean enableDeduplication = true;
    public boolean enableBreakPadDump = true;
    boolean dumpSysLog;
    boolean dumpRadioLog;
    boolean dumpEventsLog;
    boolean debug;
    boolean catchANR;
    boolean anrMainThreadOnly = true;

    public static CrashReporterConfigure getInstance() {
        return INSTANCE;
    }

    public void setEnableDumpSysLog(boolean enable) {
        dumpSysLog = enable;
    }

    public void setEnableDumpRadioLog(boolean enable) {
        dumpRadioLog = enable;
    }

    public void setEnableDumpEventsLog(boolean enable) {
        dumpEventsLog = enable;
    }

    public void setEnableDebug(boolean enable) {
        debug = enable;
    }

    public void setEnableCatchANRException(boolean enable) {
        catchANR = enable;
    }

    public void setEnableANRMainThreadOnly(boolean enable) {
        anrMainThreadOnly = enable;
    }
}
