/*
 * Runs the agent start sequence. create takes the key and secret, and the with* methods set
 * optional values and return the same instance for chaining. start installs a logger, registers
 * ActionReceiver and creates a tmp directory that becomes the debug directory. It then initializes
 * AgentConfig, resolves the app version, and starts analytics monitoring and then crash reporting.
 * Static helpers keep the user token and app version in the shared preferences file
 * "app_user_token": ActionReceiver writes it, and start reads it.
 */
package com.alibaba.apmplus.agent.android;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.apmplus.agent.android.crashreporter.CrashReporter;
import com.alibaba.apmplus.agent.android.crashreporter.CrashReporterConfigure;
import com.alibaba.apmplus.agent.android.logging.AgentLogger;
import com.alibaba.apmplus.agent.android.logging.DebugLogger;
import com.alibaba.apmplus.agent.android.logging.LogFactory;
import com.alibaba.apmplus.agent.android.logging.ReleaseLogger;
import com.alibaba.apmplus.agent.android.netreport.NetworkReporter;
import com.alibaba.apmplus.com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.apmplus.com.ut.mini.UTAnalytics;
import com.alibaba.apmplus.com.ut.mini.core.sign.UTBaseRequestAuthentication;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

final class AgentStarter {
    private String appKey;
    private String appSecret;
    private LogLevel logLevel;

    private boolean useDebugLogger;
    private Application application;
    static final AgentLogger logger = LogFactory.getLogger();

    private Context mContext;

    /**
     * 10000 is also the upper bound that BootstrapApplication accepts for sampling.
     */
    private int sampling = 10000;
    private boolean crashEnabled = true;
    private String appVersion = null;
    private String channel;
    private final BroadcastReceiver actionReceiver = new ActionReceiver(this);
    /**
     * Static, so the guard is shared by every instance. It becomes true only after all setup steps
     * in start have finished.
     */
    private static AtomicBoolean started = new AtomicBoolean(false);

    private AgentStarter(String appkey, String appSecret) {
        this.appKey = appkey;
        this.appSecret = appSecret;

        // This constructor is the only place the flag is set, so start always installs a
        // DebugLogger.
        useDebugLogger = true;
        logLevel = LogLevel.INFO;
    }

    static final AgentStarter create(String appkey, String appSecret) {
        return new AgentStarter(appkey, appSecret);
    }

    final AgentStarter withAppVersion(String appVersion) {
        this.appVersion = appVersion;

        return this;
    }

    final AgentStarter withSampling(int sampling) {
        this.sampling = sampling;

        return this;
    }

    final AgentStarter withCrashEnabled(boolean enabled) {
        this.crashEnabled = enabled;

        return this;
    }

    final AgentStarter withChannel(String channel) {
        this.channel = channel;

        return this;
    }

    final AgentStarter withLogLevel(LogLevel level) {
        this.logLevel = level;

        return this;
    }

    final void start(Application app) {
        // The flag is set only at the end of setup. A start that throws before then leaves it
        // false, and a later call runs setup again.
        if (started.get()) {
            logger.debug("APMPlus is already running.");
            return;
        }
        try {
            application = app;
            mContext = this.application.getBaseContext();

            AgentLogger agentLogger;
            if (useDebugLogger) {
                agentLogger = new DebugLogger();
            } else {
                agentLogger = new ReleaseLogger();
            }
            agentLogger.setLevel(logLevel);
            LogFactory.setLogger(agentLogger);

            // These steps use the application field, so they must come after it is assigned above.
            registerReceiver();
            initTempDir();
            // From here on, AgentConfig's device queries use this context instead of returning
            // "none".
            AgentConfig.init(mContext, logLevel);

            // The version is resolved before both monitors start because each one passes
            // appVersion on.
            checkVersion(application);

            startAppMonitor();
            startCrashReporter();

            // If the flag was already true, the setup above has still run; only the error is
            // logged.
            if (!started.compareAndSet(false, true)) {
                logger.error("Failed to detect APMPlus instrumentation.  Something likely went wrong during your build process and you should contact apm-support.example");
            }

        } catch (Throwable t) {
            logger.error("Error occurred while starting the APMPlus agent!", t);
        }
    }

    private void startCrashReporter() {
        try {
            if (this.crashEnabled) {
                // Returns an empty string when no token has been stored.
                String userToken = getUserToken(mContext);

                CrashReporterConfigure.getInstance().setEnableDumpSysLog(true);
                CrashReporterConfigure.getInstance().setEnableDumpRadioLog(true);
                CrashReporterConfigure.getInstance().setEnableDumpEventsLog(true);

                // The crash reporter's debug mode is tied to the DEBUG log level only.
                if (logLevel == LogLevel.DEBUG) {
                    CrashReporterConfigure.getInstance().setEnableDebug(true);
                }

                CrashReporterConfigure.getInstance().setEnableCatchANRException(true);
                CrashReporterConfigure.getInstance().setEnableANRMainThreadOnly(false);
                // Disable deduplications
                CrashReporterConfigure.getInstance().enableDeduplication = false;
                //Disable breakpad dump
                CrashReporterConfigure.getInstance().enableBreakPadDump = false;

                // An empty secret selects the overload without one. BootstrapApplication replaces
                // an empty secret with the key before calling create.
                if (TextUtils.isEmpty(appSecret)) {
                    CrashReporter.getInstance().enable(application.getApplicationContext(),
                            appKey, appVersion, channel, userToken);
                } else {
                    CrashReporter.getInstance().enable(application.getApplicationContext(),
                            appKey, appSecret, appVersion, channel, userToken);
                }
                // The crash event is sent only when enable returns normally. Any failure here is
                // logged and does not reach start.
                NetworkReporter.sendCrashEvent();
                logger.info("crash start successfully");
            } else {
                logger.info("crash close");
            }
        } catch (Throwable crashThw) {
            logger.error("startCrash", crashThw);
        }
    }

    private final void startAppMonitor() {
        logger.info("startAppMonitor begin");

        // At DEBUG level, sampling is forced back to 10000 whatever value was configured, and
        // analytics debug mode is turned on.
        if (logLevel == LogLevel.DEBUG) {
            sampling = 10000;

            logger.info("startAppMonitor UT turnOnDebug");
            UTAnalytics.getInstance().turnOnDebug();
        }
        logger.info("startAppMonitor begin sampling[" + sampling + "]");

        UTAnalytics.getInstance().turnOffAutoPageTrack();
        UTAnalytics.getInstance().turnOffCrashHandler();

        UTAnalytics.getInstance().setContext(application.getBaseContext());
        UTAnalytics.getInstance().setAppApplicationInstance(application);
        UTAnalytics.getInstance().setChannel(channel);

        if (!TextUtils.isEmpty(this.appVersion)) {
            UTAnalytics.getInstance().setAppVersion(this.appVersion);
        }
        // With no secret, the key is used in both positions.
        UTBaseRequestAuthentication authentication = TextUtils.isEmpty(this.appSecret)
                ? new UTBaseRequestAuthentication(appKey, appKey)
                : new UTBaseRequestAuthentication(appKey, appSecret);

        UTAnalytics.getInstance().setRequestAuthentication(authentication);

        AppMonitor.setSampling(this.sampling);

        AppMonitor.enableLog(false);

        // Monitors are registered before the first network event is sent.
        NetworkReporter.registerMonitors();

        NetworkReporter.sendNetworkEvent();

        logger.info("startAppMonitor end");
    }

    /**
     * Every start makes <filesDir>/tmp the debug directory, replacing any directory set earlier.
     */
    private final void initTempDir() {
        String dir = application.getFilesDir() + "/tmp";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        AgentConfig.setDebugDir(dir);
    }

    /**
     * A version persisted through APMPlus.setAppVersion wins. Next comes one given to
     * withAppVersion, and last the package versionName. Example: with nothing persisted and
     * withAppVersion("2.1"), the field stays "2.1"; with neither, versionName is used. A lookup
     * failure is logged and leaves appVersion unchanged.
     */
    private void checkVersion(Application application) {
        try {
            String version = getAppVersion(application);
            if (!TextUtils.isEmpty(version)) {
                this.appVersion = version;
            } else if (TextUtils.isEmpty(this.appVersion)) {
                PackageInfo pi =
                        application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                this.appVersion = pi.versionName;
            }
        } catch (Exception t) {
            logger.error("checkVersion", t);
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alibaba.apmplus.android.ACTION");
        // On API 33 and later, the receiver is registered with RECEIVER_NOT_EXPORTED so that only
        // this app's broadcasts reach it. Older versions lack that flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(actionReceiver, filter);
        }
    }

    /**
     * commit writes synchronously, so the token is stored before this returns.
     */
    static final void setUserToken(Context ctx, String token) {
        SharedPreferences sp =
                ctx.getSharedPreferences("app_user_token", Context.MODE_MULTI_PROCESS);

        SharedPreferences.Editor editor = sp.edit();
        editor.putString("user_token", token);
        editor.commit();
    }

    private static final String getUserToken(Context ctx) {
        SharedPreferences sp =
                ctx.getSharedPreferences("app_user_token", Context.MODE_MULTI_PROCESS);

        // The empty-string default means crash reporting receives "" rather than null when no
        // token was ever set.
        return sp.getString("user_token", "");
    }

    /**
     * Stored under "app_version" in the same preferences file as the user token.
     */
    static final void setAppVersion(Context ctx, String version) {
        SharedPreferences sp =
                ctx.getSharedPreferences("app_user_token", Context.MODE_MULTI_PROCESS);

        SharedPreferences.Editor editor = sp.edit();
        editor.putString("app_version", version);
        editor.commit();
    }

    private static final String getAppVersion(Context ctx) {
        SharedPreferences sp =
                ctx.getSharedPreferences("app_user_token", Context.MODE_MULTI_PROCESS);

        // The null default lets checkVersion fall through to the other version sources.
        return sp.getString("app_version", null);
    }
}
