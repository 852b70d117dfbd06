/*
 * BootstrapApplication variant whose extension hook installs MultiDex right after the base context
 * is attached and before the delegate is attached. An install failure is logged, and startup
 * continues.
 */
package com.alibaba.apmplus.agent.android;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

public final class MulitDexBootstrapApplication extends BootstrapApplication {
    private static final String TAG = BootstrapApplication.class.getName();

    @Override
    protected void installExtensions(Context base) {
        try {
            MultiDex.install(this);

            Log.v(TAG, "multiDexInstall successfully");
        } catch (Throwable e) {
            Log.e(TAG, "multiDexInstall failed", e);
        }
    }


}
