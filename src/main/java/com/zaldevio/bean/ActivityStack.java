/*
 * Keeps one process-wide static list of Activity instances that callers register and unregister,
 * so that finishAll can close all of those still open in one call.
 */
package com.zaldevio.bean;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    public static List<Activity> activities = new ArrayList<>();
    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Skips null entries and any already finishing. The list is not cleared here, so entries leave
     * it only through removeActivity.
     */
    public static void finishAll() {
        for (Activity e : activities) {
            if(e != null && !e.isFinishing()) e.finish();
        }
    }

    public static int getActivitySize() {
        return activities.size();
    }

}
