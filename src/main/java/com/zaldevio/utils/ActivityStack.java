/*
 * Holds a static, shared list of registered activities so that all of them can be finished
 * together; callers add and remove entries themselves.
 */
package com.zaldevio.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    public static List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    // 关闭所有Activity
    public static void finishAll() {
        for (Activity activity : activities) {
            // Skips null entries and activities already finishing, and finishing an activity does
            // not take it out of the list.
            if (null != activity && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static int getActivitySize() {
        return activities.size();
    }
}
