// Stand-in for the APM agent's (shaded app-monitor) dimension names of a monitor point.
package com.alibaba.apmplus.com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashSet;
import java.util.Set;

public final class DimensionSet {
    private final Set<String> names = new LinkedHashSet<>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public DimensionSet addDimension(String name) {
        names.add(name);
        return this;
    }

    public boolean contains(String name) {
        return names.contains(name);
    }
}
