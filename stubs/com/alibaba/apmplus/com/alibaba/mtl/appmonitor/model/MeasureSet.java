// Stand-in for the app monitor's measure names of a monitor point.
package com.alibaba.apmplus.com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashSet;
import java.util.Set;

public final class MeasureSet {
    final Set<String> names = new LinkedHashSet<>();

    public static MeasureSet create() {
        return new MeasureSet();
    }
}
