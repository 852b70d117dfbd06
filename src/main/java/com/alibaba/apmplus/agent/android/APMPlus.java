/*
 * Public facade that turns configuration calls into broadcasts. Each active setter checks its
 * arguments, packs values into a Bundle and sends an Intent with the action
 * "com.alibaba.apmplus.android.ACTION" to the caller's own package. An integer "type" extra tells
 * ActionReceiver which command the intent carries: 1 is a user token, 2 a log directory, 3 clears
 * that directory and 4 is an app version. Deprecated methods with empty bodies do nothing.
 * Failures while sending are caught and logged rather than thrown.
 */
package com.alibaba.apmplus.agent.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.apmplus.agent.android.logging.AgentLogger;
import com.alibaba.apmplus.agent.android.logging.LogFactory;

import java.io.IOException;

public final class APMPlus {
    private static final AgentLogger logger = LogFactory.getLogger();

    /**
     * @param appVersion :Custom app version name
     */
    public static final void setAppVersion(Context context, String appVersion) {
        // A null context or an empty version only logs and returns, so nothing is broadcast.
        if (context == null) {
            logger.error("setUserToken failed context = null");
            return;
        }
        if (TextUtils.isEmpty(appVersion)) {
            logger.error("setUserToken failed logDir = null");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("app_version", appVersion);
        // ActionReceiver handles type 4 by persisting the version and passing it to the crash
        // reporter and analytics.
        sendCommandWithBundle(context, 4, bundle);
    }

    /**
     * @deprecated
     */
    @Deprecated
    public static void setUserSceneTag(Context context, String scene) throws IOException {

    }

    /**
     * @deprecated
     */
    @Deprecated
    public static void setAttachmentLog(Context context, String tag) {

    }

    /**
     * @param logDir :Path to log directory
     * @deprecated
     */
    @Deprecated
    public static final void openLogDir(Context context, String logDir) {
        if (context == null) {
            logger.error("setUserToken failed context = null");
            return;
        }
        if (TextUtils.isEmpty(logDir)) {
            logger.error("setUserToken failed logDir = null");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("debug_dir", logDir);
        // ActionReceiver handles type 2 by storing this path as AgentConfig's debug directory.
        sendCommandWithBundle(context, 2, bundle);
    }

    public static final void closeLogDir(Context context) {
        if (context == null) {
            logger.error("setUserToken failed context = null");
            return;
        }
        // Type 3 carries no extras, and the receiver only clears the debug directory.
        sendCommand(context, 3);
    }

    public static final void setUserToken(Context context, String userToken) {
        if (context == null) {
            logger.error("setUserToken failed context = null");
            return;
        }
        if (TextUtils.isEmpty(userToken)) {
            logger.error("setUserToken failed userToken = null");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("user_token", userToken);
        // Type 1 is persisted by the receiver, so AgentStarter can read the token the next time
        // crash reporting starts.
        sendCommandWithBundle(context, 1, bundle);
    }

    /**
     * @deprecated
     */
    @Deprecated
    public static final void putUserData(Context context, String key, String value) {

    }

    /**
     * @deprecated
     */
    @Deprecated
    public static void removeAllUserData(Context context) {
    }

    private static void sendCommand(Context context, int commandType) {
        sendCommandWithBundle(context, commandType, null);
    }

    private static void sendCommandWithBundle(Context context, int commandType, Bundle bundle) {
        try {
            Intent intent = new Intent("com.alibaba.apmplus.android.ACTION");
            // Setting the package keeps the broadcast inside this app, which is where AgentStarter
            // registers ActionReceiver for this action.
            intent.setPackage(context.getPackageName());

            intent.putExtra("type", commandType);

            if (bundle != null) {
                // putExtras copies the bundle's entries directly into the intent extras, which is
                // why the receiver reads them back by key with getStringExtra.
                intent.putExtras(bundle);
            }

            context.sendBroadcast(intent);
        } catch (Throwable e) {
            logger.error("setUserToken", e);
        }
    }
}
