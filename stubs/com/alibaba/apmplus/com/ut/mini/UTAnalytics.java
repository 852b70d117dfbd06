// Stand-in for the APM agent's shaded UT analytics (the analytics service is not here): it keeps
// its settings and hands out trackers, whose events are dropped.
package com.alibaba.apmplus.com.ut.mini;

import android.app.Application;
import android.content.Context;

import com.alibaba.apmplus.com.ut.mini.core.sign.UTBaseRequestAuthentication;

import java.util.HashMap;
import java.util.Map;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final Map<String, UTTracker> trackers = new HashMap<>();
    private Context context;
    private Application application;
    private String appVersion;
    private String channel;
    private UTBaseRequestAuthentication authentication;
    private boolean debug;
    private boolean autoPageTrack = true;
    private boolean crashHandler = true;

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppApplicationInstance(Application application) {
        this.application = application;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRequestAuthentication(UTBaseRequestAuthentication authentication) {
        this.authentication = authentication;
    }

    public void turnOnDebug() {
        debug = true;
    }

    public void turnOffAutoPageTrack() {
        autoPageTrack = false;
    }

    public void turnOffCrashHandler() {
        crashHandler = false;
    }

    public synchronized UTTracker getTracker(String trackingId) {
        UTTracker tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new UTTracker(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }
}
