// Stand-in for the APM agent's shaded app-monitor (the monitoring service is not here): it keeps
// the registered monitor points; a committed sample is checked against its point (an unregistered
// point, or one outside the sampling rate, is dropped) and then dropped, as analytics are here.
package com.alibaba.apmplus.com.alibaba.mtl.appmonitor;

import com.alibaba.apmplus.com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.apmplus.com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.apmplus.com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.apmplus.com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class AppMonitor {
    private static final Map<String, DimensionSet> POINTS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();
    private static volatile int sampling = 10000;
    private static volatile boolean log;

    /** Samples kept, out of 10000; -1 keeps all. */
    public static void setSampling(int rate) {
        sampling = rate < 0 ? 10000 : rate;
    }

    public static void enableLog(boolean enable) {
        log = enable;
    }

    public static void register(String module, String point, MeasureSet measures, DimensionSet dimensions,
                                boolean commitDetail) {
        POINTS.put(module + "/" + point, dimensions);
    }

    public static final class Stat {
        /** Whether the sample was taken. */
        public static boolean commit(String module, String point, DimensionValueSet dimensions, MeasureValueSet measures) {
            DimensionSet registered = POINTS.get(module + "/" + point);
            if (registered == null || RANDOM.nextInt(10000) >= sampling) {
                return false;
            }
            for (String name : dimensions.getMap().keySet()) {
                if (!registered.contains(name)) {
                    return false;
                }
            }
            if (log) {
                android.util.Log.d("AppMonitor", module + "/" + point + " " + dimensions.getMap());
            }
            return true;
        }
    }
}
