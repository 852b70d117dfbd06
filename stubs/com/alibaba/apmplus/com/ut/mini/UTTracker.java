// Stand-in for a shaded UT analytics tracker: events are accepted and dropped (no analytics
// service is here); one without an event id is refused.
package com.alibaba.apmplus.com.ut.mini;

import java.util.Map;

public class UTTracker {
    private final String trackingId;

    UTTracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> event) {
        if (event == null || event.get("_field_event_id") == null) {
            throw new IllegalArgumentException("event id missing for tracker " + trackingId);
        }
    }
}
