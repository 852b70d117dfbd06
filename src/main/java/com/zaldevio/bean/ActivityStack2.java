/*
 * Keeps one static, process-wide list of activities that callers add and remove themselves, so
 * every still-open one can be finished at once; the list is a plain unsynchronized ArrayList.
 */
package com.zaldevio.bean;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack2 {
    public static List<Activity> activities=new ArrayList<Activity>();
    public static void addActivity(Activity activity){
        activities.add(activity);
    }
    public static void removeActivity(Activity activity){
        activities.remove(activity);
    }
    /**
     * Finishing leaves the entries in the list; they leave it only through removeActivity.
     */
    public static void finishAll(){
        for (Activity activity:activities) {
            if (activity!=null&&!activity.isFinishing()){
                activity.finish();
            }
        }
    }
    public static int getActivitySize(){
        return activities.size();
    }

}
