// Stand-in for the APM agent's application hook: the bootstrap application stands in front of
// the app's real one, so the system's memory and configuration callbacks that reach the bootstrap
// are passed on to the real application; onAttached (if any) runs once that is set up.
package com.alibaba.apmplus.agent.android.hook;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

public final class ApplicationHook {
    public static void attach(Application bootstrap, Context context, final Application real, Runnable onAttached) {
        if (real != null && real != bootstrap) {
            bootstrap.registerComponentCallbacks(new ComponentCallbacks2() {
                @Override
                public void onTrimMemory(int level) {
                    real.onTrimMemory(level);
                }

                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    real.onConfigurationChanged(newConfig);
                }

                @Override
                public void onLowMemory() {
                    real.onLowMemory();
                }
            });
        }
        if (onAttached != null) {
            onAttached.run();
        }
    }
}
