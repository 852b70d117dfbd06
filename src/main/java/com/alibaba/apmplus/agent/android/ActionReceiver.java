/*
 * Applies the command broadcasts sent by APMPlus, dispatching on the integer "type" extra. Type 2
 * sets AgentConfig's debug directory and 3 clears it. Type 1 persists the user token and gives it
 * to the crash reporter as the user nick. Type 4 persists the app version and pushes it to the
 * crash reporter and analytics. Other types are ignored, including the default -1 used when the
 * extra is missing, and any exception is logged.
 */
package com.alibaba.apmplus.agent.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.apmplus.agent.android.crashreporter.CrashReporterEnvironment;
import com.alibaba.apmplus.com.ut.mini.UTAnalytics;

class ActionReceiver extends BroadcastReceiver {
    final AgentStarter starter;

    ActionReceiver(AgentStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Intents with any other action are dropped before the type is read.
            if (!TextUtils.equals(intent.getAction(), "com.alibaba.apmplus.android.ACTION")) {
                return;
            }
            int type = intent.getIntExtra("type", -1);
            switch (type) {
                case 2:
                    String logDir = intent.getStringExtra("debug_dir");
                    // An empty or missing path leaves the current debug directory unchanged and
                    // only logs a warning.
                    if (!TextUtils.isEmpty(logDir)) {
                        AgentConfig.setDebugDir(logDir);
                        AgentStarter.logger.debug("open debug dir[" + logDir + "] successfully");
                    } else {
                        AgentStarter.logger.warning("open debug dir failed");
                    }
                    break;
                case 3:
                    AgentStarter.logger.debug("close debug");
                    AgentConfig.clearDebugDir();
                    break;
                case 1:
                    String userToken = intent.getStringExtra("user_token");
                    // The token is stored even when it is null. AgentStarter.startCrashReporter
                    // reads it back at the next start.
                    AgentStarter.setUserToken(context, userToken);
                    CrashReporterEnvironment.getInstance().setUserNick(userToken);
                    break;
                case 4:
                    String appVersion = intent.getStringExtra("app_version");
                    AgentStarter.setAppVersion(context, appVersion);
                    CrashReporterEnvironment.getInstance().setAppVersion(appVersion);
                    UTAnalytics.getInstance().setAppVersion(appVersion);
                    break;
            }
        } catch (Throwable e) {
            AgentStarter.logger.error("broadcastReceiver failed", e);
        }
    }
}
