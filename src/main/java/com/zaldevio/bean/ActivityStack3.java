/*
 * Keeps a static, process-wide list of activities that callers add and remove by hand, and can
 * finish every listed activity at once.
 */
package com.zaldevio.bean;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack3 {
    public static List<Activity> activities = new ArrayList<>();
    //添加
    public static void addActivity(Activity activity){
        activities.add(activity);
    }
    //移除
    public static void removeActivity(Activity activity){
        activities.remove(activity);
    }
    //结束全部
    public static void finishAll(){
        // Finished activities stay in the list, because only removeActivity drops entries, so the
        // size still counts them.
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity next = iterator.next();
            if(next!=null && !next.isFinishing()){
                next.finish();
            }
        }

    }

    public static int getActivitySize(){
        return activities.size();
    }

}
