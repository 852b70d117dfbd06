/*
 * An Application that reads agent settings from manifest meta-data, builds a delegate Application
 * and starts the agent before the delegate runs. In attachBaseContext it loads the meta-data and
 * builds the delegate, either the class named there or a plain Application. It then attaches
 * itself, runs the installExtensions hook, and attaches the delegate by calling
 * ContextWrapper.attachBaseContext reflectively. onCreate passes the delegate to
 * ApplicationHook.attach, starts the agent through AgentStarter, and then calls the delegate's
 * onCreate.
 */
package com.alibaba.apmplus.agent.android;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.apmplus.agent.android.hook.ApplicationHook;

import java.lang.reflect.Method;

public class BootstrapApplication extends Application {
    private static final String TAG = BootstrapApplication.class.getName();
    /**
     * Once attachBaseContext returns normally this is never null: createRealApplication either
     * sets it or throws.
     */
    private Application realApplication;

    private Application appInstance;

    //manifest configuration start
    private String appKey;
    private String appSecret;
    private String channel;
    private LogLevel logLevel;
    /**
     * -1 means no override. Once meta-data loads, it holds the manifest value or 10000.
     */
    private int sampling = -1;
    private boolean crashEnabled = true;
    /**
     * When true, the agent starts even in a debuggable build.
     */
    private boolean enabled = false;
    private String applicationClassName;
    private String version;
    //manifest configuration end

    @Override
    public void onCreate() {
        // The hook runs before super.onCreate and before the agent starts. The delegate's onCreate
        // runs last, after the agent is started.
        ApplicationHook.attach(this, this, realApplication, null);

        super.onCreate();
        appInstance = this;

        startApm();
        if (realApplication != null) {
            realApplication.onCreate();
        }
    }

    private void startApm() {
        try {
            // debug模式不启动
            if ( !enabled && BootstrapApplication.isApkDebuggable(this)) {
                Log.w(TAG, "$start_apm_plus apk mode\u9286\u6049ebug]");
                return;
            }

            if (TextUtils.isEmpty(appKey)) {
                Log.w(TAG, "$start_apm_plus appkey == null");
                return;
            }
            AgentStarter starter = AgentStarter.create(appKey, appSecret).withLogLevel(logLevel);
            if (sampling != -1) {
                // Out-of-range values fall back to the maximum. For example, 0 or 20000 becomes
                // 10000, while 500 stays 500.
                sampling = (sampling< 1 || sampling > 10000) ? 10000 : sampling;

                starter.withSampling(sampling);
            }
            // Called only to turn crash reporting off, because the starter defaults to on.
            if (!crashEnabled) {
                starter.withCrashEnabled(crashEnabled);
            }


            Log.w(TAG, "BootstrapApplication created appkey:["+appKey+"]"
                    +"level:["+logLevel+"]"
                    +"crash:["+crashEnabled+"]"
                    +"sampling:["+sampling+"]");

            // The literal string "null" counts as no channel, the same as an empty string.
            if (!TextUtils.isEmpty(channel) && !TextUtils.equals(channel, "null")) {
                starter.withChannel(channel);

                Log.w(TAG, "BootstrapApplication created channel:["+channel+"]");
            }
            if (!TextUtils.isEmpty(version)) {
                starter.withAppVersion(version);

                Log.w(TAG, "BootstrapApplication created appVersion:["+version+"]");
            }
            starter.start(appInstance);
            Log.w(TAG, "BootstrapApplication created succcessfully");
        } catch (Throwable e) {
            Log.e(TAG, "$start_apm_plus", e);
        }

    }

    @Override
    protected void attachBaseContext(Context base) {

        // Meta-data must load first because createRealApplication reads applicationClassName from
        // it.
        loadManifestMetaData(base);
        createRealApplication();

        super.attachBaseContext(base);

        // Runs after super.attachBaseContext so the hook gets an attached context, and before the
        // delegate is attached.
        installExtensions(this);

        if (realApplication != null) {
            try {
                // attachBaseContext is protected in ContextWrapper, so reflection is needed to
                // give the delegate the same base context. A failure is only logged, and the
                // delegate stays unattached.
                Method attachBaseContextMethod = ContextWrapper.class
                        .getDeclaredMethod("attachBaseContext", Context.class);
                attachBaseContextMethod.setAccessible(true);
                attachBaseContextMethod.invoke(realApplication, base);
            } catch (Exception e) {
                Log.e(TAG, "attachBaseContext", e);
            }
        }
    }

    protected void installExtensions(final Context base) {

    }

    private void loadManifestMetaData(Context base) {
        if (base != null) {
            try {
                ApplicationInfo info = base.getPackageManager().getApplicationInfo(
                        base.getPackageName(), PackageManager.GET_META_DATA);
                // metaData is null when the manifest declares no meta-data. The getMeta* helpers
                // then catch the resulting exception from meta.get and return their defaults.
                Bundle meta = info.metaData;

                String CHANNEL = "com.alibaba.apmplus.APP_CHANNEL";
                String APPKEY = "com.alibaba.apmplus.APP_KEY";
                String APPSECRET = "com.alibaba.apmplus.APP_SECRET";
                String ENABLED = "com.alibaba.apmplus.FORCE_ENABLED";
                String LEVEL = "com.alibaba.apmplus.APP_LEVEL";
                String CRASH = "com.alibaba.apmplus.APP_CRASH";
                String SAMPLING = "com.alibaba.apmplus.APP_SAMPLING";
                String APPLICATIONCLASS = "com.alibaba.apmplus.APPLICATION";
                String APPVERSION = "com.alibaba.apmplus.APP_VERSION";

                channel = getMetaString(meta, CHANNEL, "");

                // A missing or non-integer level maps to WWARNING (value 2).
                logLevel =
                        LogLevel.fromValue(getMetaInt(meta, LEVEL, LogLevel.WWARNING.getValue()));
                sampling = getMetaInt(meta, SAMPLING, 10000);

                crashEnabled = getMetaBoolean(meta, CRASH, true);
                enabled = getMetaBoolean(meta, ENABLED, false);
                appKey = getMetaString(meta, APPKEY, null);
                appSecret = getMetaString(meta, APPSECRET, null);
                // An empty secret is replaced by the key, so AgentStarter receives a non-empty
                // secret whenever the key is set.
                if (TextUtils.isEmpty(appSecret)) {
                    appSecret = appKey;

                    Log.d(TAG, "loadMainfestMetaData  secret==null");
                }
                applicationClassName = getMetaString(meta, APPLICATIONCLASS, null);
                version = getMetaString(meta, APPVERSION, null);
                // At DEBUG level a missing key throws, and the catch below rethrows it so startup
                // fails. At any other level it is only logged.
                if (TextUtils.isEmpty(appKey)) {
                    if (logLevel == LogLevel.DEBUG) {
                        throw new NullPointerException("appkey==null");
                    } else {
                        Log.e(TAG, "loadMainfestMetaData  appkey==null!!!!!!!!");
                    }
                }
                Log.d(TAG, "loadMainfestMetaData  appkey:[" + appKey + "]");
                if (!TextUtils.isEmpty(channel)) {
                    Log.d(TAG, "loadMainfestMetaData  channel:[" + channel + "]");
                }
                Log.d(TAG, "loadMainfestMetaData  force enabled:[" + enabled + "]");
                Log.d(TAG, "loadMainfestMetaData  level:[" + logLevel + "]");
                Log.d(TAG, "loadMainfestMetaData  crash:[" + crashEnabled + "]");
                Log.d(TAG, "loadMainfestMetaData  sampling:[" + sampling + "]");
                if (!TextUtils.isEmpty(version)) {
                    Log.d(TAG, "loadMainfestMetaData  appVersion:[" + version + "]");
                }
                if (!TextUtils.isEmpty(applicationClassName)) {
                    Log.d(TAG, "loadMainfestMetaData  applicationClass:["
                            + applicationClassName + "]");
                }
            } catch (Throwable t) {
                // Only that missing-key exception escapes. Any other failure is logged, and the
                // fields not yet read keep their earlier values.
                if (t instanceof NullPointerException && TextUtils.isEmpty(appKey)
                        && logLevel == LogLevel.DEBUG) {
                    throw (NullPointerException) t;
                }
                Log.e(TAG, "_loadMainfestMetaData", t);
            }
        }
    }

    /**
     * Any non-null value is converted with String.valueOf, so an integer entry of 123 yields
     * "123".
     */
    private String getMetaString(Bundle meta, String key, String defaultValue) {
        try {
            Object obj = meta.get(key);
            if (obj != null) {
                defaultValue = String.valueOf(obj);
            }
        } catch (Throwable t) {
            Log.e(TAG, "loadMainfestMetaData.getString()", t);
        }

        return defaultValue;
    }

    /**
     * Only Integer values are used. A value of another type, such as a String, keeps the default.
     */
    private int getMetaInt(Bundle meta, String key, int defaultValue) {
        try {
            Object obj = meta.get(key);
            if (obj != null && obj instanceof Integer) {
                defaultValue = Integer.valueOf(obj.toString());
            }
        } catch (Throwable t) {
            Log.e(TAG, "loadMainfestMetaData.getInt()", t);
        }

        return defaultValue;
    }

    /**
     * Only Boolean values are used. Any other type keeps the default.
     */
    private boolean getMetaBoolean(Bundle meta, String key, boolean defaultValue) {
        try {
            Object obj = meta.get(key);
            if (obj != null && obj instanceof Boolean) {
                defaultValue = Boolean.valueOf(obj.toString());
            }
        } catch (Throwable t) {
            Log.e(TAG, "loadMainfestMetaData.getBoolean()", t);
        }

        return defaultValue;
    }

    private void createRealApplication() {
        // A missing class name or the literal "null" gives a plain Application, so there is always
        // a delegate to forward calls to.
        if (TextUtils.isEmpty(applicationClassName)
                || TextUtils.equals(applicationClassName, "null")) {
            realApplication = new Application();
            return;
        }

        Log.i(TAG, "About to create real application of class name = " + applicationClassName);
        try {
            // The class needs a public no-argument constructor. Any reflection failure becomes an
            // IllegalStateException that aborts attachBaseContext.
            final Class<?> delegateClass = Class.forName(applicationClassName);
            Log.i(TAG, "Created delegate app class successfully : " + delegateClass
                    + " with class loader " + delegateClass.getClassLoader());
            realApplication = (Application) delegateClass.getConstructor().newInstance();
            Log.i(TAG, "Created real app instance successfully :" + realApplication);
        } catch (Exception e) {
            Log.e(TAG, "createRealApplication", e);
            throw new IllegalStateException("Cannot create " + applicationClassName, e);
        }
    }

    @Override
    public void onTerminate() {
        Log.d(TAG, "onTerminate");
        super.onTerminate();
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit. If an exception occurs it returns false, so the agent is not
     * skipped for that reason.
     */
    private static boolean isApkDebuggable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            Log.e(TAG, "isApkDebugable", e);
        }
        return false;
    }

}
