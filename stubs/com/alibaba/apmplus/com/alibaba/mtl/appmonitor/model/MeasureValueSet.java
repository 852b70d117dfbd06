// Stand-in for the app monitor's measure values of one sample.
package com.alibaba.apmplus.com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MeasureValueSet {
    final Map<String, Double> values = new LinkedHashMap<>();

    public static MeasureValueSet create() {
        return new MeasureValueSet();
    }
}
