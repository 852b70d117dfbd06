// Stand-in for the shaded UT analytics event builder: an event's properties.
package com.alibaba.apmplus.com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {
    public static class UTHitBuilder {
        private final Map<String, String> properties = new HashMap<>();

        public UTHitBuilder setProperty(String key, String value) {
            properties.put(key, value);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(properties);
        }
    }
}
